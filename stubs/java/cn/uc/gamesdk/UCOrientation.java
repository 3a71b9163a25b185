// Stand-in for the UC game SDK's screen orientations (see UCGameSDK).
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE, PORTRAIT
}
