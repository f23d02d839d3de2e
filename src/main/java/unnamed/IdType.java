/*
 * Selects the row of keyTable that names an identifier's external file, Settings.System keys,
 * preference keys, preference file and external directory; each constant's index is its row.
 * Passing true picks column 1 or 3 and false picks column 2 or 4, and doGetUuid stores the
 * checksum under the true key and the id under the false key.
 */
package unnamed;

enum IdType
{
	UID       (0),
 	OUID      (1),
 	OLD_UID   (2),
 	OLD_OUID  (3);

	int index;
	private IdType(int index) {
		this.index = index;
	}
	final String getUserKey(){
		return keyTable[index][0];
	}

	final String getSettingKey(boolean type){
		return keyTable[index][type ? 1 : 2];
	}

	final String getPrefKey(boolean type){
		return keyTable[index][type ? 3 : 4];
	}
    /*******
     * 各类型的键表：0 文件名，1/2 Settings键，3/4 偏好键，5 偏好文件名，6 外部目录名
     * */
	final static String[][] keyTable = {
		 {"uid", "statservice.opus.userid", "statservice.opus.checksum", "uuid", "checksum", "statservice_opus_user_prefs", ".com.opera.mobgather.opus"},
	     {DeviceInfo3.checkSum(".ouid"),
	    	  DeviceInfo3.checkSum("com.opera.mobgather.opus.ouid"),
	     	  DeviceInfo3.checkSum("com.opera.mobgather.opus.ouid.checksum"),
	    	  DeviceInfo3.checkSum("ouid"),
	    	  DeviceInfo3.checkSum("ouid.checksum"),
	    	  "statservice_opus_user_prefs",
	     	  ".com.opera.mobgather.opus"
	     	  },

	     {"uid", "oupeng.userid", "oupeng.checksum", "uuid", "checkSum", "oupeng_user_prefs", ".oupeng"},
	     {DeviceInfo3.checkSum(".ouid"), DeviceInfo3.checkSum("com.oupeng.browser.ouid"),
	    	  DeviceInfo3.checkSum("com.oupeng.browser.ouid.checksum"),
	    	  DeviceInfo3.checkSum("ouid"), DeviceInfo3.checkSum("ouid.checksum"), "oupeng_user_prefs", ".oupeng"},
	};

}
