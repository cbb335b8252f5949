/*
 * Helpers that the C stand-ins of the native libraries share. Each stand-in includes this once.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* A new C copy of the Java string, or NULL for null */
static inline char *dupString(JNIEnv *env, jstring s)
{
	if (!s)
		return NULL;
	const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = strdup(utf);
	(*env)->ReleaseStringUTFChars(env, s, utf);
	return copy;
}

/* Sets an int field of the object, or of its superclass */
static inline void setIntField(JNIEnv *env, jobject obj, const char *name, int value)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	(*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"), value);
}

/* The entry of id in a table of count entries of size bytes, each beginning with "int used, id";
   cleared and taken on first use; NULL when the table is full */
static inline void *tableEntry(void *table, int count, size_t size, int id)
{
	char *free = NULL;
	for (char *entry = table; entry < (char *)table + count * size; entry += size) {
		int *head = (int *)entry;
		if (head[0] && head[1] == id)
			return entry;
		if (!head[0] && !free)
			free = entry;
	}
	if (free) {
		memset(free, 0, size);
		((int *)free)[0] = 1;
		((int *)free)[1] = id;
	}
	return free;
}

/* The whole file, with a 0 after it and its length in *size; NULL when it can't be read */
static inline char *readAll(const char *path, size_t *size)
{
	FILE *f = fopen(path, "rb");
	if (!f)
		return NULL;
	size_t cap = 4096, n;
	char *text = malloc(cap);
	*size = 0;
	while ((n = fread(text + *size, 1, cap - *size - 1, f)) > 0) {
		*size += n;
		if (cap - *size < 2)
			text = realloc(text, cap *= 2);
	}
	text[*size] = 0;
	fclose(f);
	return text;
}

/* The lines joined with "\n", as a Java string */
static inline jstring joinLines(JNIEnv *env, char **lines, int count)
{
	size_t size = 1;
	for (int i = 0; i < count; i++)
		size += strlen(lines[i]) + 1;
	char *text = malloc(size), *end = text;
	*text = 0;
	for (int i = 0; i < count; i++)
		end += sprintf(end, i ? "\n%s" : "%s", lines[i]);
	jstring result = (*env)->NewStringUTF(env, text);
	free(text);
	return result;
}
