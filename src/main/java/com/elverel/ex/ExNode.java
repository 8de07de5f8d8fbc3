/*
 * Names the five SDK flow stages: init, login, logout, pay and exit.
 */
package com.elverel.ex;

public enum ExNode {
	INIT, LOGIN, LOGOUT, PAY, EXIT
}
