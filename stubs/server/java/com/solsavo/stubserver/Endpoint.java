package com.solsavo.stubserver;

import java.util.Map;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * one web-service method. params holds the request's form, query, JSON or multipart fields; the
 * answer is the response body (null answers 404). An answer "data:MIME;base64,..." is sent as
 * those bytes.
 */
public interface Endpoint {
	String handle(Map<String, String> params, Store store) throws Exception;
}
