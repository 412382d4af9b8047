/*
 * A server answer with no fields beyond the inherited error ones.
 */
package com.app.model.protocol;

public class GuardListP extends BaseProtocol {
}
