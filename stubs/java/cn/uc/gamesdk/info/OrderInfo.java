// Stand-in for the UC game SDK's order of a finished payment (see cn.uc.gamesdk.UCGameSDK).
package cn.uc.gamesdk.info;

public class OrderInfo {
}
