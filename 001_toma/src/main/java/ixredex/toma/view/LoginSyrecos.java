package ixredex.toma.view;

import java.awt.event.ActionListener;

/**
 * The login dialog of the Syrecos publication: the same dialog as LoginSOAP.
 */
public class LoginSyrecos extends LoginSOAP {

	public LoginSyrecos(ActionListener listener, TOMAFrame parent) {
		super(listener, parent);
	}
}
