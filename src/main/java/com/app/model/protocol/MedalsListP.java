/*
 * A server answer with no members beyond BaseProtocol's error fields.
 */
package com.app.model.protocol;

public class MedalsListP extends BaseProtocol {
}
