// Stand-in for the UC game SDK's feature switches (see cn.uc.gamesdk.UCGameSDK).
package cn.uc.gamesdk.info;

public class FeatureSwitch {

	private final boolean switchAccount;
	private final boolean otherSwitch;

	public FeatureSwitch(boolean switchAccount, boolean otherSwitch) {
		this.switchAccount = switchAccount;
		this.otherSwitch = otherSwitch;
	}

	@Override
	public String toString() {
		return switchAccount + "/" + otherSwitch;
	}
}
