package com.netease.eplay.event;

// EventBus event: gateway session lost.
public class SessionLostEvent {
}
