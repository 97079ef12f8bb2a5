package com.privenex.httpmodule.client;

import java.io.IOException;

/**
 * Thrown when a transfer is cancelled by the user. It is an IOException so that it can leave the
 * stream and Volley stack code; result handlers map it to 768 by its class name.
 */
public class PoLinkCancelException extends IOException
{
	private static final long serialVersionUID = 1L;

	public PoLinkCancelException()
	{
		// A fixed message; handlers go by the class, not this text.
		super("canceled");
	}
}
