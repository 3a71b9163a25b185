// Stand-in for the UC game SDK's login UI types (see UCGameSDK).
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
