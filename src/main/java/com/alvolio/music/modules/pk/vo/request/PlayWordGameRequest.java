package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Asks for the caller's guess-word progress; the account goes in the request's authorization.
 */
public class PlayWordGameRequest extends BaseRequest {
}
