package com.app.model.protocol;

public class PaymentsP extends BaseProtocol {
}
