/*
 * A server answer with only the error code and reason it inherits.
 */
package com.app.model.protocol;

public class UpdateP extends BaseProtocol {
}
