/*
 * Stand-in for the help library (J2HLP), loaded by util.WinHelp. The help viewer is a separate
 * program and is not rebuilt: a call succeeds when the help file can be read, and HELP_QUIT always.
 */
#include <jni.h>
#include <stdio.h>

enum { HELP_QUIT = 2 };

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_util_WinHelp_nativeWinHelpCall(JNIEnv *env,
	jobject self, jint type, jint subtype, jstring addinfo, jstring filename, jstring appTitle,
	jstring className)
{
	if (type == HELP_QUIT)
		return JNI_TRUE;
	if (!filename)
		return JNI_FALSE;
	const char *path = (*env)->GetStringUTFChars(env, filename, NULL);
	FILE *f = fopen(path, "r");
	(*env)->ReleaseStringUTFChars(env, filename, path);
	if (!f)
		return JNI_FALSE;
	fclose(f);
	return JNI_TRUE;
}
