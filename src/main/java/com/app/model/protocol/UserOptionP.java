package com.app.model.protocol;

public class UserOptionP extends BaseProtocol {
}
