/*
 * Stand-in for the profile library (J2Prof), loaded by util.Win32Profile: profile strings in an
 * INI file of [section] headers and key=value lines, named by J2PROF_FILE (default "win.ini").
 * Section and key names are compared ignoring case.
 */
#include "stub.h"
#include <strings.h>

typedef struct {
	char **lines;
	int count;
} Profile;

static const char *profileFile(void)
{
	const char *file = getenv("J2PROF_FILE");
	return file && *file ? file : "win.ini";
}

/* Reads the profile; a missing file is an empty profile */
static void readProfile(Profile *p)
{
	char line[4096];
	FILE *f = fopen(profileFile(), "r");
	p->lines = NULL;
	p->count = 0;
	while (f && fgets(line, sizeof line, f)) {
		p->lines = realloc(p->lines, (p->count + 1) * sizeof *p->lines);
		p->lines[p->count++] = strndup(line, strcspn(line, "\r\n"));
	}
	if (f)
		fclose(f);
}

static void freeProfile(Profile *p)
{
	for (int i = 0; i < p->count; i++)
		free(p->lines[i]);
	free(p->lines);
}

static int isSection(const char *line, const char *section)
{
	size_t len = strlen(section);
	line += strspn(line, " \t");
	return line[0] == '[' && strncasecmp(line + 1, section, len) == 0 && line[len + 1] == ']';
}

/* The value part of the line when it sets key, else NULL */
static char *valueOf(char *line, const char *key)
{
	char *eq = strchr(line, '=');
	char *name = line + strspn(line, " \t");
	if (!eq)
		return NULL;
	size_t len = eq - name;
	while (len > 0 && (name[len - 1] == ' ' || name[len - 1] == '\t'))
		len--;
	return len == strlen(key) && strncasecmp(name, key, len) == 0 ? eq + 1 : NULL;
}

/*
 * Finds the section and the key's line in it. Sets *end to the line after the section's last
 * non-blank line (-1 when there is no section) and returns the key's line, or -1.
 */
static int find(Profile *p, const char *section, const char *key, int *end)
{
	int in = 0, line = -1;
	*end = -1;
	for (int i = 0; i < p->count; i++) {
		const char *text = p->lines[i] + strspn(p->lines[i], " \t");
		if (text[0] == '[')
			in = isSection(text, section);
		if (!in)
			continue;
		if (text[0])
			*end = i + 1;
		if (line < 0 && text[0] != '[' && valueOf(p->lines[i], key))
			line = i;
	}
	return line;
}

JNIEXPORT jboolean JNICALL Java_se_elnolia_uab_util_Win32Profile_writeProfileString(JNIEnv *env,
	jobject self, jstring section, jstring key, jstring value)
{
	if (!section || !key)
		return JNI_FALSE;
	char *s = dupString(env, section), *k = dupString(env, key), *v = dupString(env, value);
	Profile p;
	readProfile(&p);
	int end, line = find(&p, s, k, &end);
	char *set = NULL;
	if (v) {
		set = malloc(strlen(k) + strlen(v) + 2);
		sprintf(set, "%s=%s", k, v);
	}
	if (line >= 0) {	/* replace or remove the key's line */
		free(p.lines[line]);
		p.lines[line] = set;
	}
	else if (set) {	/* add the key, and the section when it is missing */
		int at = end >= 0 ? end : p.count;
		int add = end >= 0 ? 1 : 2;
		p.lines = realloc(p.lines, (p.count + add) * sizeof *p.lines);
		memmove(p.lines + at + add, p.lines + at, (p.count - at) * sizeof *p.lines);
		if (end < 0) {
			p.lines[at] = malloc(strlen(s) + 3);
			sprintf(p.lines[at], "[%s]", s);
		}
		p.lines[at + add - 1] = set;
		p.count += add;
	}
	FILE *f = fopen(profileFile(), "w");
	for (int i = 0; f && i < p.count; i++)
		if (p.lines[i])
			fprintf(f, "%s\n", p.lines[i]);
	int ok = f && fclose(f) == 0;
	freeProfile(&p);
	free(s);
	free(k);
	free(v);
	return ok;
}

JNIEXPORT jstring JNICALL Java_se_elnolia_uab_util_Win32Profile_getProfileString(JNIEnv *env,
	jobject self, jstring section, jstring key, jstring sDefault)
{
	if (!section || !key)
		return sDefault;
	char *s = dupString(env, section), *k = dupString(env, key);
	Profile p;
	readProfile(&p);
	int end, line = find(&p, s, k, &end);
	jstring result = line >= 0 ? (*env)->NewStringUTF(env, valueOf(p.lines[line], k)) : sDefault;
	freeProfile(&p);
	free(s);
	free(k);
	return result;
}
