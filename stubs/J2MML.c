/*
 * Stand-in for the native MML library (J2MML, also loaded as j2mml by MainLoop).
 * The exchange behind the real library is a device and is not rebuilt: this stand-in keeps the
 * channels, sources, sinks and traffic settings itself and answers each command from its own
 * text. Every native here runs on the MainLoop thread.
 */
#include "stub.h"

#define MAXCH 64
#define MAXTS 256

/* Event codes, as in mml.LoginEngineEvent, mml.SourceEvent and mml.SinkEvent */
enum { LOGIN_START = 92, LOGIN_STOP = 93, LOGIN_FAILED = 94, LOGOUT_START = 96, LOGOUT_STOP = 97,
	SWP_VERIFIED = 100 };
enum { SWP_TOTAL = 1, SWP_CURRENT = 2, SWP_EOF = 5, SWP_STARTED = 8, SWP_STOPPED = 9,
	SWP_PAUSED = 10, SWP_RESUMED = 11, SWP_CONNECTED = 20, SWP_RELEASED = 21, SWP_TRYING = 22,
	SWP_BREAKSTATE = 23 };
enum { SWP_RECEIVED = 52, SWP_PRINTOUT = 53 };
enum { PRF_EXECUTED = 1, PRF_ERROR = 2 };
enum { MMLAR_NONE = 0, MMLAR_NORMAL = 1 };
static const char END_OF_PRINTOUT[] = "## end of printout";

/* The stand-in's own error codes */
enum { E_NONE, E_NOT_OPEN, E_OPEN, E_VERIFY, E_NO_SOURCE, E_HANDLE, E_NOT_CONNECTED,
	E_NO_FILE, E_STATE, E_NO_PRINTOUT, E_TRAFFIC, E_CHANNELS, E_COUNT };
static const char *errorText[E_COUNT] = {
	"No error",
	"The channel is not open",
	"The channel is open already",
	"The connection could not be verified: no host",
	"The channel has no source",
	"Wrong handle",
	"The source is not connected",
	"The source has no command file",
	"The source is in the wrong state for this call",
	"No such print-out",
	"Unknown traffic settings handle",
	"Too many channels"
};

enum { IDLE, RUNNING, PAUSED };

typedef struct PrintOut {
	int num, flags, fault, nlines, next;	/* next: the next line to read */
	char **lines;
	struct PrintOut *link;
} PrintOut;

#define NBOOL 14
#define NINT 3
static const char *boolFields[NBOOL] = { "autoConnect", "pauseError", "pauseScript",
	"pauseSemiCol", "pauseStep", "autoConfirm", "autoRetry", "doComments", "beepError",
	"beepReady", "beepBrkPt", "noScript", "noScriptVars", "disableBrkPts" };
static const char *intFields[NINT] = { "autoRelease", "autoReconnect", "waitConnect" };

typedef struct {
	int used, id, open, lastError;	/* used and id first, as tableEntry reads them */
	jobject source, sink;	/* global refs to the A-side Source and Sink, or NULL */
	int connected, state;
	char **cmds;
	int ncmds, nextCmd;
	int noSinkReceived;
	jboolean bools[NBOOL];
	jint ints[NINT];
	PrintOut *queue, *current;
	int printOuts;	/* the number of the last print-out */
} Channel;

static Channel channels[MAXCH];
static int trafficUsed[MAXTS];

/* The channel record of an id, made on first use; NULL when the table is full */
static Channel *channel(int id)
{
	return tableEntry(channels, MAXCH, sizeof *channels, id);
}

static int handleOf(Channel *c)
{
	return (int)(c - channels) + 1;
}

static jboolean fail(Channel *c, int error)
{
	if (c)
		c->lastError = error;
	return JNI_FALSE;
}

static void fire(JNIEnv *env, jobject obj, const char *method, int type)
{
	if (!obj)
		return;
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID mid = (*env)->GetMethodID(env, cls, method, "(I)V");
	if (mid)
		(*env)->CallVoidMethod(env, obj, mid, (jint)type);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

static void fireMaster(JNIEnv *env, jobject bmaster, int type)
{
	jclass cls = (*env)->GetObjectClass(env, bmaster);
	jfieldID fid = (*env)->GetFieldID(env, cls, "aSideRef", "Ljava/lang/Object;");
	jobject master = (*env)->GetObjectField(env, bmaster, fid);
	fire(env, master, "fireLoginEngineEvent", type);
}

static int intField(JNIEnv *env, jobject obj, const char *name)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"));
}

static void freeLines(char **lines, int n)
{
	for (int i = 0; i < n; i++)
		free(lines[i]);
	free(lines);
}

static void freePrintOut(PrintOut *p)
{
	if (p) {
		freeLines(p->lines, p->nlines);
		free(p);
	}
}

static void dropQueue(Channel *c)
{
	while (c->queue) {
		PrintOut *p = c->queue;
		c->queue = p->link;
		freePrintOut(p);
	}
}

static void dropSource(JNIEnv *env, Channel *c)
{
	if (c->source)
		(*env)->DeleteGlobalRef(env, c->source);
	c->source = NULL;
	freeLines(c->cmds, c->ncmds);
	c->cmds = NULL;
	c->ncmds = c->nextCmd = c->connected = 0;
	c->state = IDLE;
}

static void dropSink(JNIEnv *env, Channel *c)
{
	if (c->sink)
		(*env)->DeleteGlobalRef(env, c->sink);
	c->sink = NULL;
}

static void addLine(PrintOut *p, const char *text, size_t len)
{
	p->lines = realloc(p->lines, (p->nlines + 1) * sizeof *p->lines);
	p->lines[p->nlines++] = strndup(text, len);
}

/* Appends the column line of the names (part 0) or of the values (part 1) */
static void addColumns(PrintOut *p, const char *params, int part)
{
	char line[4096] = "";
	size_t used = 0;
	const char *pair = params;
	while (*pair && *pair != ';') {
		size_t plen = strcspn(pair, ",;");
		const char *eq = memchr(pair, '=', plen);
		size_t nlen = eq ? (size_t)(eq - pair) : plen;
		size_t vlen = eq ? plen - nlen - 1 : 0;
		size_t width = (nlen > vlen ? nlen : vlen) + 2;
		const char *text = part ? (eq ? eq + 1 : "") : pair;
		size_t tlen = part ? vlen : nlen;
		if (used + width < sizeof line) {
			snprintf(line + used, sizeof line - used, "%-*.*s", (int)width, (int)tlen, text);
			used += width;
		}
		pair += plen;
		if (*pair == ',')
			pair++;
	}
	while (used > 0 && line[used - 1] == ' ')
		used--;
	addLine(p, line, used);
}

/* The exchange's answer to a command */
static PrintOut *answer(const char *command)
{
	PrintOut *p = calloc(1, sizeof *p);
	const char *start = command;
	while (*start == ' ' || *start == '\t' || *start == '\r' || *start == '\n')
		start++;
	size_t len = strlen(start);
	while (len > 0 && strchr(" \t\r\n", start[len - 1]))
		len--;
	addLine(p, start, len);
	if (len == 0 || start[len - 1] != ';') {
		addLine(p, "NOT ACCEPTED", 12);
		addLine(p, "FORMAT ERROR", 12);
		p->flags = PRF_ERROR;
		p->fault = 1;
		return p;
	}
	addLine(p, "", 0);
	const char *params = memchr(start, ':', len);
	if (params && params[1] != ';') {
		addColumns(p, params + 1, 0);
		addColumns(p, params + 1, 1);
		addLine(p, "", 0);
	}
	addLine(p, "EXECUTED", 8);
	p->flags = PRF_EXECUTED;
	return p;
}

/* Sends a command to the exchange; its answer arrives at the channel's sink */
static void deliver(JNIEnv *env, Channel *c, const char *command)
{
	PrintOut *p = answer(command);
	p->num = ++c->printOuts;
	if (c->noSinkReceived) {
		freePrintOut(p);
		return;
	}
	PrintOut **end = &c->queue;
	while (*end)
		end = &(*end)->link;
	*end = p;
	fire(env, c->sink, "fireSinkEvent", SWP_RECEIVED);
	fire(env, c->sink, "fireSinkEvent", SWP_PRINTOUT);
}

static void connectSource(JNIEnv *env, Channel *c)
{
	fire(env, c->source, "fireSourceEvent", SWP_TRYING);
	c->connected = 1;
	fire(env, c->source, "fireSourceEvent", SWP_CONNECTED);
}

static void stopFile(JNIEnv *env, Channel *c)
{
	c->state = IDLE;
	fire(env, c->source, "fireSourceEvent", SWP_STOPPED);
}

/* The channel of a source call, or NULL with the channel's last error set */
static Channel *sourceChannel(jint ch)
{
	Channel *c = channel(ch);
	if (c && !c->source) {
		fail(c, E_NO_SOURCE);
		return NULL;
	}
	return c;
}

/* The next line of the current print-out, END_OF_PRINTOUT after its last line, or NULL */
static const char *nextLine(Channel *c, int *flags)
{
	*flags = 0;
	if (!c)
		return NULL;
	if (!c->current) {
		c->current = c->queue;
		if (!c->current)
			return NULL;
		c->queue = c->current->link;
	}
	PrintOut *p = c->current;
	*flags = p->flags;
	if (p->next < p->nlines)
		return p->lines[p->next++];
	c->current = NULL;
	freePrintOut(p);
	return END_OF_PRINTOUT;
}

/* ---------- MainLoop ---------- */

JNIEXPORT void JNICALL Java_se_elnolia_uab_Proxy_MainLoop_timerTick(JNIEnv *env, jobject self)
{
	for (int i = 0; i < MAXCH; i++) {
		Channel *c = &channels[i];
		if (!c->used || !c->source || c->state != RUNNING)
			continue;
		if (c->nextCmd < c->ncmds) {
			deliver(env, c, c->cmds[c->nextCmd++]);
			fire(env, c->source, "fireSourceEvent", SWP_CURRENT);
		}
		if (c->nextCmd >= c->ncmds) {
			fire(env, c->source, "fireSourceEvent", SWP_EOF);
			stopFile(env, c);
		}
	}
}

/* ---------- BMaster ---------- */

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BMaster_nativeOpenChannel(JNIEnv *env,
	jobject self, jint ch, jint module, jstring kernel, jstring symbol)
{
	Channel *c = channel(ch);
	if (!c)
		return JNI_FALSE;
	if (c->open)
		return fail(c, E_OPEN);
	fireMaster(env, self, LOGIN_START);
	c->open = 1;
	fireMaster(env, self, LOGIN_STOP);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BMaster_nativeCloseChannel(JNIEnv *env,
	jobject self, jint ch)
{
	Channel *c = channel(ch);
	if (!c || !c->open)
		return fail(c, E_NOT_OPEN);
	fireMaster(env, self, LOGOUT_START);
	c->open = 0;
	dropSource(env, c);
	dropSink(env, c);
	dropQueue(c);
	freePrintOut(c->current);
	c->current = NULL;
	fireMaster(env, self, LOGOUT_STOP);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BMaster_nativeVerifyConnection(JNIEnv *env,
	jobject self, jint ch, jstring host, jstring kernel, jint timeout)
{
	Channel *c = channel(ch);
	int ok = c && c->open && host && (*env)->GetStringLength(env, host) > 0;
	fireMaster(env, self, ok ? SWP_VERIFIED : LOGIN_FAILED);
	if (!ok)
		return fail(c, c && !c->open ? E_NOT_OPEN : E_VERIFY);
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_se_elnolia_uab_Proxy_BMaster_nativeGetLastError(JNIEnv *env,
	jobject self, jint ch)
{
	Channel *c = channel(ch);
	return c ? c->lastError : E_CHANNELS;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_Proxy_BMaster_formatError(JNIEnv *env,
	jobject self, jint error)
{
	return (*env)->NewStringUTF(env, error >= 0 && error < E_COUNT ? errorText[error] : "Unknown error");
}

/* ---------- BSource ---------- */

JNIEXPORT jint JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeInit(JNIEnv *env, jobject self,
	jint ch, jstring name, jobject so)
{
	Channel *c = channel(ch);
	if (!c || !c->open)
		return fail(c, E_NOT_OPEN);
	dropSource(env, c);
	c->source = (*env)->NewGlobalRef(env, so);
	char *path = dupString(env, name);
	FILE *f = path ? fopen(path, "r") : NULL;
	free(path);
	if (f) {
		char line[4096];
		while (fgets(line, sizeof line, f)) {
			size_t len = strcspn(line, "\r\n");
			if (strspn(line, " \t") >= len)
				continue;
			c->cmds = realloc(c->cmds, (c->ncmds + 1) * sizeof *c->cmds);
			c->cmds[c->ncmds++] = strndup(line, len);
		}
		fclose(f);
	}
	return handleOf(c);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeDone(JNIEnv *env, jobject self,
	jint ch, jint handle)
{
	Channel *c = sourceChannel(ch);
	if (!c || handle != handleOf(c))
		return fail(c, E_HANDLE);
	dropSource(env, c);
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeStatus(JNIEnv *env, jobject self,
	jint ch)
{
	Channel *c = sourceChannel(ch);
	if (!c)
		return -1;
	return !c->connected ? 0 : c->state == IDLE ? 1 : c->state == RUNNING ? 2 : 3;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeConnect(JNIEnv *env,
	jobject self, jint ch, jboolean files)
{
	Channel *c = sourceChannel(ch);
	if (!c)
		return JNI_FALSE;
	connectSource(env, c);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeRelease(JNIEnv *env,
	jobject self, jint ch, jboolean files)
{
	Channel *c = sourceChannel(ch);
	if (!c)
		return JNI_FALSE;
	if (!c->connected)
		return fail(c, E_NOT_CONNECTED);
	c->connected = 0;
	c->state = IDLE;
	fire(env, c->source, "fireSourceEvent", SWP_RELEASED);
	return JNI_TRUE;
}

static jboolean sendCommand(JNIEnv *env, jint ch, jstring cmd, int autoConnect)
{
	Channel *c = sourceChannel(ch);
	if (!c)
		return JNI_FALSE;
	if (!c->connected) {
		if (!autoConnect)
			return fail(c, E_NOT_CONNECTED);
		connectSource(env, c);
	}
	char *command = dupString(env, cmd);
	deliver(env, c, command ? command : "");
	free(command);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeSendCommand1(JNIEnv *env,
	jobject self, jint ch, jstring cmd, jint timeout)
{
	Channel *c = channel(ch);
	return sendCommand(env, ch, cmd, c && c->bools[0]);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeSendCommand2(JNIEnv *env,
	jobject self, jint ch, jstring cmd, jint timeout, jobject ts)
{
	int autoConnect = 0;
	if (ts) {
		jclass cls = (*env)->GetObjectClass(env, ts);
		autoConnect = (*env)->GetBooleanField(env, ts, (*env)->GetFieldID(env, cls, boolFields[0], "Z"));
	}
	return sendCommand(env, ch, cmd, autoConnect);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeStart(JNIEnv *env,
	jobject self, jint ch)
{
	Channel *c = sourceChannel(ch);
	if (!c)
		return JNI_FALSE;
	if (!c->ncmds)
		return fail(c, E_NO_FILE);
	if (!c->connected)
		return fail(c, E_NOT_CONNECTED);
	if (c->state != IDLE)
		return fail(c, E_STATE);
	c->state = RUNNING;
	c->nextCmd = 0;
	fire(env, c->source, "fireSourceEvent", SWP_STARTED);
	fire(env, c->source, "fireSourceEvent", SWP_TOTAL);
	return JNI_TRUE;
}

/* Moves the command file from the state from (or any but idle, when from is -1) to the state to */
static jboolean changeState(JNIEnv *env, jint ch, int from, int to, int event)
{
	Channel *c = sourceChannel(ch);
	if (!c)
		return JNI_FALSE;
	if (from < 0 ? c->state == IDLE : c->state != from)
		return fail(c, E_STATE);
	c->state = to;
	fire(env, c->source, "fireSourceEvent", event);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeStop(JNIEnv *env,
	jobject self, jint ch)
{
	return changeState(env, ch, -1, IDLE, SWP_STOPPED);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativePause(JNIEnv *env,
	jobject self, jint ch, jstring reason)
{
	return changeState(env, ch, RUNNING, PAUSED, SWP_PAUSED);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeResume(JNIEnv *env,
	jobject self, jint ch, jboolean fromPrtCmdId)
{
	return changeState(env, ch, PAUSED, RUNNING, SWP_RESUMED);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSource_nativeBreak(JNIEnv *env,
	jobject self, jint ch, jboolean printOnly)
{
	Channel *c = sourceChannel(ch);
	if (!c)
		return JNI_FALSE;
	dropQueue(c);
	fire(env, c->source, "fireSourceEvent", SWP_BREAKSTATE);
	if (!printOnly && c->state != IDLE)
		stopFile(env, c);
	return JNI_TRUE;
}

/* ---------- BSink ---------- */

static Channel *sinkChannel(JNIEnv *env, jobject bsink)
{
	return channel(intField(env, bsink, "channelIdentity"));
}

JNIEXPORT jint JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeInit(JNIEnv *env, jobject self,
	jint ch, jstring name, jobject sk)
{
	Channel *c = channel(ch);
	if (!c || !c->open)
		return fail(c, E_NOT_OPEN);
	dropSink(env, c);
	c->sink = (*env)->NewGlobalRef(env, sk);
	return handleOf(c);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeDone(JNIEnv *env, jobject self,
	jint ch, jint handle)
{
	Channel *c = channel(ch);
	if (!c || !c->sink || handle != handleOf(c))
		return fail(c, E_HANDLE);
	dropSink(env, c);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeExpectsNoSinkReceived(JNIEnv *env,
	jobject self)
{
	Channel *c = sinkChannel(env, self);
	if (c)
		c->noSinkReceived = 1;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeExpectsSinkReceived(JNIEnv *env,
	jobject self)
{
	Channel *c = sinkChannel(env, self);
	if (c)
		c->noSinkReceived = 0;
	return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeGetPrintOut(JNIEnv *env,
	jobject self, jobject sk, jint handle)
{
	Channel *c = sinkChannel(env, self);
	if (!c || !c->queue)
		return fail(c, E_NO_PRINTOUT), NULL;
	PrintOut *p = c->queue;
	c->queue = p->link;
	freePrintOut(c->current);
	c->current = p;
	p->next = 0;
	setIntField(env, sk, "flags", p->flags);
	setIntField(env, sk, "printOutNum", p->num);
	setIntField(env, sk, "numOfLines", p->nlines);
	setIntField(env, sk, "faultCode", p->fault);
	return joinLines(env, p->lines, p->nlines);
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeGetNextLine(JNIEnv *env,
	jobject self)
{
	int flags;
	const char *line = nextLine(sinkChannel(env, self), &flags);
	return line ? (*env)->NewStringUTF(env, line) : NULL;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeGetLineData(JNIEnv *env,
	jobject self, jint lineListPtr)
{
	int flags;
	const char *line = nextLine(sinkChannel(env, self), &flags);
	setIntField(env, self, "lineType", line && line != END_OF_PRINTOUT ? MMLAR_NORMAL : MMLAR_NONE);
	setIntField(env, self, "flags", flags);
	return line ? (*env)->NewStringUTF(env, line) : NULL;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BSink_nativeFreePrintOut(JNIEnv *env,
	jobject self, jint ch, jint num)
{
	Channel *c = channel(ch);
	if (!c)
		return JNI_FALSE;
	if (c->current && c->current->num == num) {
		freePrintOut(c->current);
		c->current = NULL;
		return JNI_TRUE;
	}
	for (PrintOut **p = &c->queue; *p; p = &(*p)->link) {
		if ((*p)->num == num) {
			PrintOut *found = *p;
			*p = found->link;
			freePrintOut(found);
			return JNI_TRUE;
		}
	}
	return fail(c, E_NO_PRINTOUT);
}

/* ---------- BTrafficSettings ---------- */

JNIEXPORT jint JNICALL Java_se_elnolia_uab_Proxy_BTrafficSettings_nativeCreate(JNIEnv *env,
	jobject self)
{
	for (int i = 0; i < MAXTS; i++) {
		if (!trafficUsed[i]) {
			trafficUsed[i] = 1;
			return i + 1;
		}
	}
	return 0;
}

JNIEXPORT void JNICALL Java_se_elnolia_uab_Proxy_BTrafficSettings_nativeDispose(JNIEnv *env,
	jobject self, jlong handle)
{
	if (handle > 0 && handle <= MAXTS)
		trafficUsed[handle - 1] = 0;
}

/* Copies the settings between the object and the channel: into the channel when store is set */
static jboolean copyTraffic(JNIEnv *env, jint ch, jobject ts, jint handle, int store)
{
	Channel *c = channel(ch);
	if (!c)
		return JNI_FALSE;
	if (handle < 1 || handle > MAXTS || !trafficUsed[handle - 1] || !ts)
		return fail(c, E_TRAFFIC);
	jclass cls = (*env)->GetObjectClass(env, ts);
	for (int i = 0; i < NBOOL; i++) {
		jfieldID fid = (*env)->GetFieldID(env, cls, boolFields[i], "Z");
		if (store)
			c->bools[i] = (*env)->GetBooleanField(env, ts, fid);
		else
			(*env)->SetBooleanField(env, ts, fid, c->bools[i]);
	}
	for (int i = 0; i < NINT; i++) {
		jfieldID fid = (*env)->GetFieldID(env, cls, intFields[i], "I");
		if (store)
			c->ints[i] = (*env)->GetIntField(env, ts, fid);
		else
			(*env)->SetIntField(env, ts, fid, c->ints[i]);
	}
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BTrafficSettings_nativeSetTrafficSettings(
	JNIEnv *env, jobject self, jint ch, jobject ts, jint handle)
{
	return copyTraffic(env, ch, ts, handle, 1);
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_Proxy_BTrafficSettings_nativeGetTrafficSettings(
	JNIEnv *env, jobject self, jint ch, jobject ts, jint handle)
{
	return copyTraffic(env, ch, ts, handle, 0);
}
