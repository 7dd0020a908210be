/*
 * Carries a member's federated id and public sharing URL; MemberWrapper.login sends one holding
 * only the id and decodes the full record from the reply.
 */
package com.pribetia.goalsaver.contracts.client;

import com.pribetia.goalsaver.contracts.dtoBase;

public class Member extends dtoBase {

	private String federatedId;
	private String publicSharingUrl;
	
	public String getFederatedId() {
		return federatedId;
	}
	public void setFederatedId(String federatedId) {
		this.federatedId = federatedId;
	}
	public String getPublicSharingUrl() {
		return publicSharingUrl;
	}
	public void setPublicSharingUrl(String publicSharingUrl) {
		this.publicSharingUrl = publicSharingUrl;
	}
}
