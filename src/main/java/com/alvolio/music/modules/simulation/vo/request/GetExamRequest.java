/*
 * Request for the list of simulated exam papers; it adds no fields of its own.
 */
package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetExamRequest extends BaseRequest {

}
