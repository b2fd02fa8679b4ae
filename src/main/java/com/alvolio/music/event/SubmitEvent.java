package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.myLibrary.vo.response.SingleTestResultResponse;

/**
 * A test answer was scored; fileName is the recording.
 */
public class SubmitEvent extends BaseEvent {

    public SingleTestResultResponse.Data data;
    public String fileName;
}
