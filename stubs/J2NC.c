/*
 * Stand-in for the Name and Config native library (J2NC), loaded by nc.NameAndConfig and
 * extension.PropertyPage. The real one reads the channel configuration from a directory service
 * and shows dialogs; this stand-in keeps each channel as a file in the folder named by
 * NC_CHANNEL_DIR (default "channels"), its properties as lines "propId=value".
 */
#include "stub.h"
#include <dirent.h>
#include <sys/stat.h>

#define MAXSEL 64

enum { NCERR_SUCCESS, NCERR_INVALID_ID, NCERR_MEMORY, NCERR_INVALID_MEMORY, NCERR_INVALID_INDEX,
	NCERR_INVALID_VERSION, NCERR_INVALID_CHANNEL, NCERR_NO_LDAP_CONN, NCERR_SPECIAL_ERROR,
	NCERR_LDAP_PARSE_ERROR, NCERR_CHNL_IN_USE, NCERR_INVALID_CHANNELID, NCERR_CHANNEL_DIR,
	NCERR_COUNT };
static const char *errorText[NCERR_COUNT] = {
	"The operation was performed successfully",
	"No channel is selected with this id",
	"Out of memory",
	"Invalid memory pointer",
	"Invalid channel index",
	"Invalid size of structure argument",
	"No such channel",
	"No connection to the directory service",
	"The channel has no such property",
	"Invalid contents in the channel data",
	"The channel is already in use",
	"The channel id is not valid",
	"The channel folder does not exist"
};

static const char PROPID_CHANNEL_ID[] = "{01CC85C9-64A3-11D1-B9BC-00A0C930D913}";
static const char PROPID_NAME[] = "{01CC85C4-64A3-11D1-B9BC-00A0C930D913}";
enum { ALARM_PROP_PAGE, FORLOPP_PROP_PAGE };

/* The channel file of each selected id (slot index + 1), NULL when free */
static char *selected[MAXSEL];
static int lastError;

static const char *channelDir(void)
{
	const char *dir = getenv("NC_CHANNEL_DIR");
	return dir && *dir ? dir : "channels";
}

/* Records a failure on the NameAndConfig object too, when there is one */
static void fail(JNIEnv *env, jobject self, int error)
{
	lastError = error;
	jclass cls = (*env)->GetObjectClass(env, self);
	jfieldID fid = (*env)->GetFieldID(env, cls, "error", "I");
	if (fid)
		(*env)->SetIntField(env, self, fid, error);
	else
		(*env)->ExceptionClear(env);
}

static int isSelected(const char *path)
{
	for (int i = 0; i < MAXSEL; i++)
		if (selected[i] && strcmp(selected[i], path) == 0)
			return 1;
	return 0;
}

/* Selects the channel file path, which must exist; its id, or 0 */
static int selectFile(JNIEnv *env, jobject self, const char *path)
{
	char *real = realpath(path, NULL);
	if (!real) {
		fail(env, self, NCERR_INVALID_CHANNEL);
		return 0;
	}
	if (isSelected(real)) {
		free(real);
		fail(env, self, NCERR_CHNL_IN_USE);
		return 0;
	}
	for (int i = 0; i < MAXSEL; i++) {
		if (!selected[i]) {
			selected[i] = real;
			return i + 1;
		}
	}
	free(real);
	fail(env, self, NCERR_MEMORY);
	return 0;
}

/* The channel file of a selected id, or NULL with NCERR_INVALID_ID */
static const char *channelFile(JNIEnv *env, jobject self, jint ch)
{
	if (ch < 1 || ch > MAXSEL || !selected[ch - 1]) {
		fail(env, self, NCERR_INVALID_ID);
		return NULL;
	}
	return selected[ch - 1];
}

/* The line "propId=..." in text, or NULL */
static char *findProp(char *text, const char *propId)
{
	size_t len = strlen(propId);
	for (char *line = text; line && *line; line = strchr(line, '\n') ? strchr(line, '\n') + 1 : NULL)
		if (strncmp(line, propId, len) == 0 && line[len] == '=')
			return line;
	return NULL;
}

/* Rewrites the channel file without the line of propId, and with "propId=value" when value is set */
static int writeProp(const char *path, const char *propId, const char *value, int *found)
{
	size_t size;
	char *text = readAll(path, &size);
	if (!text)
		return 0;
	char *line = findProp(text, propId);
	*found = line != NULL;
	FILE *f = fopen(path, "w");
	if (!f) {
		free(text);
		return 0;
	}
	if (line) {
		char *end = strchr(line, '\n');
		end = end ? end + 1 : line + strlen(line);
		memmove(line, end, strlen(end) + 1);
		size = strlen(text);
	}
	fputs(text, f);
	if (value)
		fprintf(f, "%s%s=%s\n", size && text[size - 1] != '\n' ? "\n" : "", propId, value);
	fclose(f);
	free(text);
	return 1;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_nc_NameAndConfig_getVersion(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "J2NC stand-in 1.0");
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeFormatError(JNIEnv *env,
	jobject self, jint code, jint options)
{
	return (*env)->NewStringUTF(env, code >= 0 && code < NCERR_COUNT ? errorText[code] : "Unknown error");
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_nc_NameAndConfig_getErrorString(JNIEnv *env,
	jobject self)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jint error = (*env)->GetIntField(env, self, (*env)->GetFieldID(env, cls, "error", "I"));
	return Java_se_elnolia_uab_nc_NameAndConfig_nativeFormatError(env, self, error, 0);
}

JNIEXPORT jint JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeGetLastError(JNIEnv *env,
	jobject self, jint ch)
{
	return lastError;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeStartUp(JNIEnv *env,
	jobject self)
{
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeShutDown(JNIEnv *env,
	jobject self)
{
	for (int i = 0; i < MAXSEL; i++) {
		free(selected[i]);
		selected[i] = NULL;
	}
	return JNI_TRUE;
}

static int byName(const struct dirent **a, const struct dirent **b)
{
	return strcmp((*a)->d_name, (*b)->d_name);
}

JNIEXPORT jint JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeSelectChannel(JNIEnv *env,
	jobject self, jstring windowTitle, jstring appTitle, jstring className, jint options)
{
	struct dirent **names;
	int n = scandir(channelDir(), &names, NULL, byName);
	if (n < 0) {
		fail(env, self, NCERR_CHANNEL_DIR);
		return 0;
	}
	int id = 0;
	for (int i = 0; i < n; i++) {
		char path[4096];
		struct stat st;
		snprintf(path, sizeof path, "%s/%s", channelDir(), names[i]->d_name);
		char *real = realpath(path, NULL);
		if (!id && real && stat(real, &st) == 0 && S_ISREG(st.st_mode) && !isSelected(real))
			id = selectFile(env, self, real);
		free(real);
		free(names[i]);
	}
	free(names);
	if (!id)
		fail(env, self, NCERR_CHNL_IN_USE);
	return id;
}

JNIEXPORT jint JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeSelectChannelDirectly(
	JNIEnv *env, jobject self, jstring filename, jint options)
{
	char *name = dupString(env, filename);
	if (!name) {
		fail(env, self, NCERR_INVALID_CHANNEL);
		return 0;
	}
	char path[4096];
	struct stat st;
	if (stat(name, &st) == 0)
		snprintf(path, sizeof path, "%s", name);
	else
		snprintf(path, sizeof path, "%s/%s", channelDir(), name);
	free(name);
	return selectFile(env, self, path);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeDeselectChannel(JNIEnv *env,
	jobject self, jint ch)
{
	if (!channelFile(env, self, ch))
		return JNI_FALSE;
	free(selected[ch - 1]);
	selected[ch - 1] = NULL;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeIsChannelSelected(JNIEnv *env,
	jobject self, jint ch)
{
	return channelFile(env, self, ch) != NULL;
}

JNIEXPORT jobject JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeGetProp(JNIEnv *env,
	jobject self, jint ch, jstring propId, jint options)
{
	const char *path = channelFile(env, self, ch);
	if (!path)
		return NULL;
	char *id = dupString(env, propId);
	char value[4096] = "";
	int found = 1;
	if (id && strcmp(id, PROPID_CHANNEL_ID) == 0)
		snprintf(value, sizeof value, "%d", ch);
	else if (id && strcmp(id, PROPID_NAME) == 0)
		snprintf(value, sizeof value, "%s", strrchr(path, '/') + 1);
	else {
		size_t size;
		char *text = readAll(path, &size);
		char *line = text && id ? findProp(text, id) : NULL;
		found = line != NULL;
		if (line)
			snprintf(value, sizeof value, "%.*s", (int)strcspn(line + strlen(id) + 1, "\r\n"),
				line + strlen(id) + 1);
		free(text);
	}
	free(id);
	if (!found) {
		fail(env, self, NCERR_SPECIAL_ERROR);
		return NULL;
	}
	return (*env)->NewStringUTF(env, value);
}

/* Writes (value set) or deletes (value NULL) a property; false when the file can't be changed */
static jboolean changeProp(JNIEnv *env, jobject self, jint ch, jstring propId, jstring buffer)
{
	const char *path = channelFile(env, self, ch);
	if (!path)
		return JNI_FALSE;
	char *id = dupString(env, propId);
	char *value = dupString(env, buffer);
	int found = 0;
	int ok = id && writeProp(path, id, value, &found);
	free(id);
	if (!ok || (!buffer && !found)) {
		free(value);
		fail(env, self, ok ? NCERR_SPECIAL_ERROR : NCERR_INVALID_CHANNEL);
		return JNI_FALSE;
	}
	free(value);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeSetProp(JNIEnv *env,
	jobject self, jint ch, jstring propId, jstring buffer, jint options)
{
	if (!buffer) {
		fail(env, self, NCERR_INVALID_MEMORY);
		return JNI_FALSE;
	}
	return changeProp(env, self, ch, propId, buffer);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeDeleteProp(JNIEnv *env,
	jobject self, jint ch, jstring propId, jint options)
{
	return changeProp(env, self, ch, propId, NULL);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_nc_NameAndConfig_nativeShowProperties(JNIEnv *env,
	jobject self, jint ch, jint option, jstring path, jstring tabs, jstring filter)
{
	return channelFile(env, self, ch) != NULL;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_extension_PropertyPage_addPropertyPage(JNIEnv *env,
	jobject self, jint objID, jint pageID, jstring pageTitle)
{
	return objID >= 1 && objID <= MAXSEL && selected[objID - 1]
		&& (pageID == ALARM_PROP_PAGE || pageID == FORLOPP_PROP_PAGE);
}
