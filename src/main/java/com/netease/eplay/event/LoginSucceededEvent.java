package com.netease.eplay.event;

// EventBus event: login succeeded.
public class LoginSucceededEvent {
}
