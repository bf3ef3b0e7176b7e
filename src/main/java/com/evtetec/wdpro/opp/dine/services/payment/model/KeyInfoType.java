package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

/**
 * Entity class containing relevant details of a key used for encryption/decryption.
 */
@SuppressWarnings("PMD")
public final class KeyInfoType {

	private static final String SYMMETRIC_KEY_ALGORITHM_DES = "DES";
	private static final String SYMMETRIC_KEY_TRANSFORMATION_DES = "DES_ECB_PKCS_5_PADDING";
	private static final String ASYMMETRIC_KEY_ALIAS_PAYMENTS_PLATFORM = "paymentsplatform";
	private static final String ASYMMETRIC_KEY_ALGORITHM_RSA = "RSA";
	private static final String ASYMMETRIC_KEY_TRANSFORMATION_RSA = "RSA_ECB_PKCS_1_PADDING";

	// Alias for the public key that was used to encrypt the symmetric key 
	private String asymmetricKeyAlias = ASYMMETRIC_KEY_ALIAS_PAYMENTS_PLATFORM;

	// Certificate key algorithm
	private String asymmetricKeyAlgorithm = ASYMMETRIC_KEY_ALGORITHM_RSA;

	// Transformation used with the asymmetric key.
	private String asymmetricKeyTransformation = ASYMMETRIC_KEY_TRANSFORMATION_RSA;

	// Content of a symmetric key that was used to encrypt the card data and is encrypted by the shared public key.
	public String symmetricKeyContent = null;

	// Used for the later decryption of the symmetricKeyContent. Default is assumed if not specified.
	private String symmetricKeyAlgorithm = SYMMETRIC_KEY_ALGORITHM_DES;

	// Used for the later decryption of the symmetricKeyContent. Default is assumed if not specified.
	private String symmetricKeyTransformation = SYMMETRIC_KEY_TRANSFORMATION_DES;

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		KeyInfoType keyInfoType = (KeyInfoType) o;
		return Objects.equals(this.asymmetricKeyAlias, keyInfoType.asymmetricKeyAlias)
				&& Objects.equals(this.asymmetricKeyAlgorithm, keyInfoType.asymmetricKeyAlgorithm)
				&& Objects.equals(this.asymmetricKeyTransformation, keyInfoType.asymmetricKeyTransformation)
				&& Objects.equals(this.symmetricKeyContent, keyInfoType.symmetricKeyContent)
				&& Objects.equals(this.symmetricKeyAlgorithm, keyInfoType.symmetricKeyAlgorithm)
				&& Objects.equals(this.symmetricKeyTransformation, keyInfoType.symmetricKeyTransformation);
	}

	@Override
	public int hashCode() {
		return Objects.hash(asymmetricKeyAlias,
				asymmetricKeyAlgorithm,
				asymmetricKeyTransformation,
				symmetricKeyContent,
				symmetricKeyAlgorithm,
				symmetricKeyTransformation);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class KeyInfoType {\n");

		sb.append("    asymmetricKeyAlias: ").append(toIndentedString(asymmetricKeyAlias)).append("\n");
		sb.append("    asymmetricKeyAlgorithm: ").append(toIndentedString(asymmetricKeyAlgorithm)).append("\n");
		sb.append("    asymmetricKeyTransformation: ").append(toIndentedString(asymmetricKeyTransformation))
				.append("\n");
		sb.append("    symmetricKeyContent: ").append(toIndentedString(symmetricKeyContent)).append("\n");
		sb.append("    symmetricKeyAlgorithm: ").append(toIndentedString(symmetricKeyAlgorithm)).append("\n");
		sb.append("    symmetricKeyTransformation: ").append(toIndentedString(symmetricKeyTransformation))
				.append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private static String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public void setSymmetricKeyContent(final String symmetricKeyContent) {
		this.symmetricKeyContent = symmetricKeyContent;
	}
}
