package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.parents.bean.ChildBean;

/**
 * A child's homework or exam counters changed.
 */
public class UnDoneHomeWorkEvent extends BaseEvent {

    public ChildBean childBean;

    public UnDoneHomeWorkEvent(ChildBean childBean) {
        this.childBean = childBean;
    }
}
