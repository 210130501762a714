package com.netease.eplay.event;

// EventBus event: friend requests changed.
public class FriendRequestsChangedEvent {
}
