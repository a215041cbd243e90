package com.pelvodex.paymentcenter.ui;

public final class R
{
}
