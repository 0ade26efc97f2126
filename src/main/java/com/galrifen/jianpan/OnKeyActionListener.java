package com.galrifen.jianpan;

/**
 * 动作监听器。
 * 
 */
public interface OnKeyActionListener {

	/**
	 * 按键处理后的回调
	 *
	 */
	public void onProcess(String keyvalue);

	/**
	 * 用于当所有键盘值组合成一个完整的结果后的回调
	 * 
	 * @param result 结果值
	 */
	public void onFinish(String result);
	
	
	/**
	 * NumbersKeyboard never calls this, so implementers decide its use.
	 */
	public void editextobj(String objString);
}
