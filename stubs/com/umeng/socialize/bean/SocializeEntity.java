// Stand-in for the Umeng share SDK: the shared content.
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String content;

	public SocializeEntity(String content) {
		this.content = content;
	}
}
