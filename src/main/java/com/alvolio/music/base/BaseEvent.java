package com.alvolio.music.base;

/**
 * Base of the otto events: the bound of IBaseView.sendEvent(T).
 */
public class BaseEvent {
}
