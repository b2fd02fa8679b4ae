/*
 * Hot data request carrying only a limit, which defaults to 0.
 */
package com.alvolio.music.modules.parents.vo;

import com.alvolio.music.base.BaseRequest;

public class GetHotDataRequest extends BaseRequest{

    public int limit;
}
