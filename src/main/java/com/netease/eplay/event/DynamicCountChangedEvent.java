package com.netease.eplay.event;

// EventBus event: dynamic/notice count changed.
public class DynamicCountChangedEvent {
}
