package com.pelvodex.paymentcenter.ui;

/**
 * Animation IDs: 0x7f040000 splits into package 0x7f, type 0x04 and entry 0.
 */
public final class R$anim {
	public static final int pay_mini_push_bottom_in = 0x7f040000;
	public static final int pay_mini_push_bottom_out = 0x7f040001;
	public static final int pay_mini_push_top_in = 0x7f040002;
	public static final int pay_mini_push_top_out = 0x7f040003;
}
