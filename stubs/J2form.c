/*
 * Stand-in for the form parser library (J2form), loaded by form.PrintOutTokenizer,
 * form.AlarmTokenizer and form.PrintOutScanner. The real one parses a print-out with a form
 * script; this stand-in's script is a text file whose non-empty lines each name one parameter of
 * the print-out. A print-out line holding a named word is a header line: its words are HEADER
 * tokens, the words of the lines after it up to a blank line are VALUE tokens named after the
 * header word above them, and every other word is a TEXT token.
 */
#include "stub.h"

#define MAXSLOTS 256
#define MAXNAMES 256

enum { POT_INPUTERROR = 4, POT_NOPPMFILE = 5, POT_PPMERROR = 6 };

typedef struct {
	char *text, *name;
	const char *type;
	int row, column;
} Token;

typedef struct {
	int used, ntokens, nlines;
	Token *tokens;
	char **lines;
} Parse;

typedef struct {
	int used, parse, next, current;	/* current: the index of the current token, -1 before the first */
	char *param;
} Iterator;

static Parse parses[MAXSLOTS];
static Iterator iterators[MAXSLOTS];
static char message[1024];

/* The lines of a file, without their line ends; NULL when it can't be read */
static char **readLines(const char *path, int *count)
{
	FILE *f = path ? fopen(path, "r") : NULL;
	if (!f)
		return NULL;
	char **lines = malloc(sizeof *lines);
	char line[4096];
	*count = 0;
	while (fgets(line, sizeof line, f)) {
		lines = realloc(lines, (*count + 1) * sizeof *lines);
		lines[(*count)++] = strndup(line, strcspn(line, "\r\n"));
	}
	fclose(f);
	return lines;
}

static void freeLines(char **lines, int count)
{
	for (int i = 0; i < count; i++)
		free(lines[i]);
	free(lines);
}

static int isBlank(const char *line)
{
	return line[strspn(line, " \t")] == 0;
}

static Parse *parseOf(jint handle)
{
	return handle >= 1 && handle <= MAXSLOTS && parses[handle - 1].used ? &parses[handle - 1] : NULL;
}

static Iterator *iteratorOf(jint handle)
{
	return handle >= 1 && handle <= MAXSLOTS && iterators[handle - 1].used ? &iterators[handle - 1] : NULL;
}

static void addToken(Parse *p, const char *word, int len, const char *type, const char *name,
	int row, int column)
{
	p->tokens = realloc(p->tokens, (p->ntokens + 1) * sizeof *p->tokens);
	Token *t = &p->tokens[p->ntokens++];
	t->text = strndup(word, len);
	t->type = type;
	t->name = strdup(name);
	t->row = row;
	t->column = column;
}

static int named(const char *word, size_t len, char **names, int nnames)
{
	for (int i = 0; i < nnames; i++)
		if (strlen(names[i]) == len && strncmp(word, names[i], len) == 0)
			return 1;
	return 0;
}

static void tokenize(Parse *p, char **names, int nnames)
{
	int header = -1, headers = 0;	/* the header line's first token and its count; -1: no header above */
	for (int row = 0; row < p->nlines; row++) {
		const char *line = p->lines[row];
		if (isBlank(line)) {
			header = -1;
			continue;
		}
		int isHeader = 0;
		for (const char *w = line + strspn(line, " \t"); *w; w += strcspn(w, " \t"), w += strspn(w, " \t"))
			isHeader |= named(w, strcspn(w, " \t"), names, nnames);
		int first = p->ntokens;
		for (const char *w = line + strspn(line, " \t"); *w; w += strcspn(w, " \t"), w += strspn(w, " \t")) {
			int len = strcspn(w, " \t"), column = w - line + 1;
			char word[4096];
			snprintf(word, sizeof word, "%.*s", len, w);
			if (isHeader)
				addToken(p, w, len, "HEADER", word, row + 1, column);
			else if (header >= 0) {
				int above = header;
				for (int i = header; i < header + headers; i++)
					if (p->tokens[i].column <= column)
						above = i;
				addToken(p, w, len, "VALUE", p->tokens[above].text, row + 1, column);
			}
			else
				addToken(p, w, len, "TEXT", "", row + 1, column);
		}
		if (isHeader) {
			header = first;
			headers = p->ntokens - first;
		}
	}
}

static jboolean parseError(JNIEnv *env, jobject self, int type, const char *text, const char *path)
{
	snprintf(message, sizeof message, "%s: %s", text, path ? path : "(null)");
	setIntField(env, self, "errorType", type);
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_invokeParser(JNIEnv *env,
	jobject self, jstring script, jstring file, jint blockFlags)
{
	char *scriptPath = dupString(env, script), *filePath = dupString(env, file);
	int nnames = 0, nlines = 0;
	char **names = readLines(scriptPath, &nnames);
	char **lines = names ? readLines(filePath, &nlines) : NULL;
	jboolean ok = JNI_FALSE;
	int slot = 0;
	while (slot < MAXSLOTS && parses[slot].used)
		slot++;
	if (names) {	/* keep the first word of each non-empty script line */
		int kept = 0;
		for (int i = 0; i < nnames; i++) {
			char *name = names[i] + strspn(names[i], " \t");
			name[strcspn(name, " \t")] = 0;
			char *copy = *name ? strdup(name) : NULL;
			free(names[i]);
			if (copy)
				names[kept++] = copy;
		}
		nnames = kept;
	}
	if (!names)
		parseError(env, self, POT_NOPPMFILE, "The form script can't be read", scriptPath);
	else if (!nnames)
		parseError(env, self, POT_PPMERROR, "The form script names no parameter", scriptPath);
	else if (!lines)
		parseError(env, self, POT_INPUTERROR, "The print-out can't be read", filePath);
	else if (slot == MAXSLOTS)
		parseError(env, self, POT_INPUTERROR, "Too many parsed print-outs", filePath);
	else {
		Parse *p = &parses[slot];
		memset(p, 0, sizeof *p);
		p->used = 1;
		p->lines = lines;
		p->nlines = nlines;
		tokenize(p, names, nnames);
		lines = NULL;
		setIntField(env, self, "apdiPtr", slot + 1);
		message[0] = 0;
		ok = JNI_TRUE;
	}
	if (names)
		freeLines(names, nnames);
	if (lines)
		freeLines(lines, nlines);
	free(scriptPath);
	free(filePath);
	return ok;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeGetErrorMessage(
	JNIEnv *env, jobject self, jint apdiPtr)
{
	return message[0] ? (*env)->NewStringUTF(env, message) : NULL;
}

JNIEXPORT void JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeConnectIterator(JNIEnv *env,
	jobject self, jint apdiPtr)
{
	for (int i = 0; parseOf(apdiPtr) && i < MAXSLOTS; i++) {
		if (!iterators[i].used) {
			memset(&iterators[i], 0, sizeof iterators[i]);
			iterators[i].used = 1;
			iterators[i].parse = apdiPtr;
			iterators[i].current = -1;
			setIntField(env, self, "iteratorPtr", i + 1);
			return;
		}
	}
}

/* The index of the next token that the iterator passes, or -1 */
static int nextIndex(Iterator *it)
{
	Parse *p = it ? parseOf(it->parse) : NULL;
	for (int i = it ? it->next : 0; p && i < p->ntokens; i++)
		if (!it->param || (strcmp(p->tokens[i].type, "VALUE") == 0 && strcmp(p->tokens[i].name, it->param) == 0))
			return i;
	return -1;
}

static Token *currentToken(jint iteratorPtr)
{
	Iterator *it = iteratorOf(iteratorPtr);
	return it && it->current >= 0 ? &parseOf(it->parse)->tokens[it->current] : NULL;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeHasMoreElements(
	JNIEnv *env, jobject self, jint iteratorPtr)
{
	return nextIndex(iteratorOf(iteratorPtr)) >= 0;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeNextToken(JNIEnv *env,
	jobject self, jint iteratorPtr)
{
	Iterator *it = iteratorOf(iteratorPtr);
	int i = nextIndex(it);
	if (i < 0) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/util/NoSuchElementException"), "no more tokens");
		return NULL;
	}
	it->current = i;
	it->next = i + 1;
	return (*env)->NewStringUTF(env, parseOf(it->parse)->tokens[i].text);
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeGetTokenType(JNIEnv *env,
	jobject self, jint iteratorPtr)
{
	Token *t = currentToken(iteratorPtr);
	return t ? (*env)->NewStringUTF(env, t->type) : NULL;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeGetTokenName(JNIEnv *env,
	jobject self, jint iteratorPtr)
{
	Token *t = currentToken(iteratorPtr);
	return t ? (*env)->NewStringUTF(env, t->name) : NULL;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeGetPosition(JNIEnv *env,
	jobject self, jint iteratorPtr)
{
	Token *t = currentToken(iteratorPtr);
	if (!t)
		return JNI_FALSE;
	setIntField(env, self, "row", t->row);
	setIntField(env, self, "column", t->column);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeReset(JNIEnv *env,
	jobject self, jint iteratorPtr)
{
	Iterator *it = iteratorOf(iteratorPtr);
	if (it) {
		it->next = 0;
		it->current = -1;
	}
}

JNIEXPORT void JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeSetSingleParam(JNIEnv *env,
	jobject self, jstring param, jint iteratorPtr)
{
	Iterator *it = iteratorOf(iteratorPtr);
	if (it) {
		free(it->param);
		it->param = dupString(env, param);
		Java_se_elnolia_uab_form_PrintOutTokenizer_nativeReset(env, self, iteratorPtr);
	}
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_nativeDone(JNIEnv *env,
	jobject self, jint apdiPtr, jint iteratorPtr)
{
	Parse *p = parseOf(apdiPtr);
	Iterator *it = iteratorOf(iteratorPtr);
	if (it) {
		free(it->param);
		it->used = 0;
	}
	if (p) {
		for (int i = 0; i < p->ntokens; i++) {
			free(p->tokens[i].text);
			free(p->tokens[i].name);
		}
		free(p->tokens);
		freeLines(p->lines, p->nlines);
		p->used = 0;
	}
	setIntField(env, self, "apdiPtr", 0);
	setIntField(env, self, "iteratorPtr", 0);
	return p || it;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_form_PrintOutTokenizer_getVersion(JNIEnv *env,
	jobject self)
{
	return (*env)->NewStringUTF(env, "J2form stand-in 1.0");
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_form_AlarmTokenizer_nativeGetSubPrintOut(JNIEnv *env,
	jobject self, jint iteratorPtr)
{
	Token *t = currentToken(iteratorPtr);
	if (!t)
		return NULL;
	Parse *p = parseOf(iteratorOf(iteratorPtr)->parse);
	int first = t->row - 1, last = t->row - 1;
	while (first > 0 && !isBlank(p->lines[first - 1]))
		first--;
	while (last + 1 < p->nlines && !isBlank(p->lines[last + 1]))
		last++;
	return joinLines(env, p->lines + first, last - first + 1);
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_form_PrintOutScanner_getHeader(JNIEnv *env,
	jobject self, jstring path)
{
	char *file = dupString(env, path);
	int count = 0;
	char **lines = readLines(file, &count);
	free(file);
	jstring header = NULL;
	for (int i = 0; lines && i < count && !header; i++)
		if (!isBlank(lines[i]))
			header = (*env)->NewStringUTF(env, lines[i]);
	if (lines)
		freeLines(lines, count);
	return header;
}
