// Stand-in for the UC game SDK's exception for a missing callback (see UCGameSDK).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
