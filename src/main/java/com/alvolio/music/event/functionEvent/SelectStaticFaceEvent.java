package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.FaceBean;

/**
 * A static face was chosen.
 */
public class SelectStaticFaceEvent extends BaseEvent {

    public FaceBean mFaceBean;
}
