package com.pelvodex.paymentcenter.ui;

/**
 * No attribute IDs are declared, so there is no R$attr field to reference.
 */
public final class R$attr {
}
