/*
 * Stand-in for the document browser library (J2brs), loaded by Proxy.BBrowser. The real one
 * drives a separate document browser program, which is not rebuilt. This stand-in reads a
 * document library from the folder named by BRS_LIBRARY (default "library"): each sub-folder is
 * a book, each file in it a document.
 */
#define _GNU_SOURCE
#include "stub.h"
#include <dirent.h>
#include <sys/stat.h>

#define MAXCH 64

enum { BLERR_SUCCESS, BLERR_FAIL, BLERR_NOTFOUND, BLERR_BUSY, BLERR_NOPROG, BLERR_NOTSUPP,
	BLERR_INVALID_ID, BLERR_NOBROWSER, BLERR_INV_STRUCT, BLERR_PENDING, BLERR_BOOK,
	BLERR_INV_BRSDRV, BLERR_COUNT };
static const char *errorText[BLERR_COUNT] = {
	"No error",
	"The operation failed",
	"No document was found",
	"The browser is busy: it is started already on this channel",
	"The browser program is missing",
	"The operation is not supported",
	"The browser is not started on this channel",
	"No browser is available",
	"Invalid search or fetch parameters",
	"The operation is pending",
	"The library has no such book",
	"Invalid browser driver"
};
enum { BLF_FULLTEXT = 0x0040, BLF_DOCFETCH = 0x0080 };

typedef struct {
	int used, id, started, lastError;	/* used and id first, as tableEntry reads them */
} Channel;

static Channel channels[MAXCH];

static Channel *channel(int id)
{
	return tableEntry(channels, MAXCH, sizeof *channels, id);
}

static jboolean fail(Channel *c, int error)
{
	if (c)
		c->lastError = error;
	return JNI_FALSE;
}

/* The started channel, or NULL with BLERR_INVALID_ID */
static Channel *started(jint ch)
{
	Channel *c = channel(ch);
	if (c && !c->started) {
		fail(c, BLERR_INVALID_ID);
		return NULL;
	}
	return c;
}

static const char *library(void)
{
	const char *dir = getenv("BRS_LIBRARY");
	return dir && *dir ? dir : "library";
}

/* Calls a getter of the parameters object; its value as a new C string, or NULL */
static char *getString(JNIEnv *env, jobject obj, const char *getter)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	return dupString(env, (*env)->CallObjectMethod(env, obj,
		(*env)->GetMethodID(env, cls, getter, "()Ljava/lang/String;")));
}

static int isDir(const char *path)
{
	struct stat st;
	return stat(path, &st) == 0 && S_ISDIR(st.st_mode);
}

/*
 * Looks through the documents of the book folder for the first one that holds keyword, ignoring
 * case, or (keyword NULL) that is named docName; copies its path into found. True when found.
 */
static int searchBook(const char *book, const char *keyword, const char *docName, char *found,
	size_t size)
{
	DIR *docs = opendir(book);
	struct dirent *d;
	int hit = 0;
	while (!hit && docs && (d = readdir(docs))) {
		snprintf(found, size, "%s/%s", book, d->d_name);
		if (d->d_name[0] == '.' || isDir(found))
			continue;
		if (keyword) {
			size_t length;
			char *text = readAll(found, &length);
			hit = text && strcasestr(text, keyword);
			free(text);
		}
		else
			hit = strcmp(d->d_name, docName) == 0;
	}
	if (docs)
		closedir(docs);
	return hit;
}

/* searchBook on the named book, or on every book when book is NULL: a BLERR_ code */
static int findDocument(const char *book, const char *keyword, const char *docName, char *found,
	size_t size)
{
	char path[4096];
	if (book) {
		snprintf(path, sizeof path, "%s/%s", library(), book);
		if (!isDir(path))
			return BLERR_BOOK;
		return searchBook(path, keyword, docName, found, size) ? BLERR_SUCCESS : BLERR_NOTFOUND;
	}
	DIR *books = opendir(library());
	struct dirent *b;
	int result = BLERR_NOTFOUND;
	while (result && books && (b = readdir(books))) {
		snprintf(path, sizeof path, "%s/%s", library(), b->d_name);
		if (b->d_name[0] != '.' && isDir(path) && searchBook(path, keyword, docName, found, size))
			result = BLERR_SUCCESS;
	}
	if (books)
		closedir(books);
	return result;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLStartup(JNIEnv *env,
	jobject self, jint ch, jint language, jboolean allowPrint, jboolean allowForeign,
	jstring windowTitle, jstring appTitle, jobject br)
{
	Channel *c = channel(ch);
	if (ch <= 0)
		return fail(c, BLERR_INVALID_ID);
	if (!c || c->started)
		return fail(c, BLERR_BUSY);
	c->started = 1;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLShutDown(JNIEnv *env,
	jobject self, jint ch, jint handle)
{
	Channel *c = started(ch);
	if (!c)
		return JNI_FALSE;
	c->started = 0;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLActivate(JNIEnv *env,
	jobject self, jint ch)
{
	return started(ch) != NULL;
}

JNIEXPORT jint JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLGetLastError(JNIEnv *env,
	jobject self, jint ch)
{
	Channel *c = channel(ch);
	return c ? c->lastError : BLERR_FAIL;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLFormatError(JNIEnv *env,
	jobject self, jint code, jint language)
{
	return (*env)->NewStringUTF(env, code >= 0 && code < BLERR_COUNT ? errorText[code] : "Unknown error");
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLRequest(JNIEnv *env,
	jobject self, jint ch, jobject dsp, jint command)
{
	Channel *c = started(ch);
	if (!c)
		return JNI_FALSE;
	char *keyword = dsp ? getString(env, dsp, "getSearhKeyWord") : NULL;
	char *book = keyword && *keyword ? getString(env, dsp, "getBook") : NULL;
	char found[4096];
	int result = keyword && *keyword ? findDocument(book, keyword, NULL, found, sizeof found)
		: BLERR_INV_STRUCT;
	free(keyword);
	free(book);
	return result ? fail(c, result) : JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLFetch(JNIEnv *env,
	jobject self, jint ch, jobject dfp, jint command)
{
	Channel *c = started(ch);
	if (!c)
		return JNI_FALSE;
	char *docName = dfp ? getString(env, dfp, "getDocName") : NULL;
	char *destFile = dfp ? getString(env, dfp, "getDestFile") : NULL;
	char *book = dfp ? getString(env, dfp, "getBook") : NULL;
	char found[4096];
	int result = docName && destFile ? findDocument(book, NULL, docName, found, sizeof found)
		: BLERR_INV_STRUCT;
	if (!result) {
		size_t size;
		char *text = readAll(found, &size);
		FILE *out = text ? fopen(destFile, "wb") : NULL;
		if (!out || fwrite(text, 1, size, out) != size)
			result = BLERR_FAIL;
		if (out && fclose(out) != 0)
			result = BLERR_FAIL;
		free(text);
	}
	free(docName);
	free(destFile);
	free(book);
	return result ? fail(c, result) : JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_se_elnolia_uab_Proxy_BBrowser_nativeBLGetInfo(JNIEnv *env,
	jobject self, jint ch)
{
	if (!started(ch))
		return NULL;
	jclass cls = (*env)->FindClass(env, "se/elnolia/uab/docBrowser/BrowserApplicationInformation");
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;Ljava/lang/String;II)V");
	return (*env)->NewObject(env, cls, init, (*env)->NewStringUTF(env, "J2brs stand-in"),
		(*env)->NewStringUTF(env, "none"), (jint)100, (jint)(BLF_FULLTEXT | BLF_DOCFETCH));
}
