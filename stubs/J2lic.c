/*
 * Stand-in for the licence library (J2lic), loaded by extension.ProdInfo. The licence server
 * can't be had, so this stand-in always refuses: no licence exists for any product.
 */
#include <jni.h>

enum { LICERR_SUCCESS, LICERR_NOEXIST, LICERR_NOINFO, LICERR_EXPIRED, LICERR_MODIFIED, LICERR_COUNT };
static const char *errorText[LICERR_COUNT] = {
	"The licence is valid",
	"No licence exists for the product",
	"The licence holds no information",
	"The licence has expired",
	"The licence has been modified"
};

static jfieldID errorField(JNIEnv *env, jobject self)
{
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "error", "I");
}

JNIEXPORT jobject JNICALL Java_se_elnolia_uab_extension_ProdInfo_checkLicence(JNIEnv *env,
	jobject self, jstring productName, jstring productID, jint target, jint flags)
{
	(*env)->SetIntField(env, self, errorField(env, self), LICERR_NOEXIST);
	return NULL;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_extension_ProdInfo_getFormattedError(JNIEnv *env,
	jobject self)
{
	jint error = (*env)->GetIntField(env, self, errorField(env, self));
	return (*env)->NewStringUTF(env, error >= 0 && error < LICERR_COUNT ? errorText[error] : "Unknown error");
}
