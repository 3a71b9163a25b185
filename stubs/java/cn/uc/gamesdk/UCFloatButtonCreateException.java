// Stand-in for the UC game SDK's float-button exception (see UCGameSDK).
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
