/*
 * Stand-in for the scanner behind Eztwain3.dll and the TwainConnect library: there is no device,
 * only the source names listed, one a line, in the file named by the environment variable
 * TWAIN_SOURCES (the first is the default source), read anew on every call. An acquisition writes
 * a blank one-page PDF placeholder that records the source and the settings in force.
 * Built as libEztwain3.dll.so (for JNative, through JNA) and libTwainConnect.so (for JTwain).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_SOURCES 16

static char names[MAX_SOURCES][256];
static int listed, next_name, step, hide_ui, dpi, pixel_type, save_format;

static int read_sources(void)
{
	const char *path = getenv("TWAIN_SOURCES");
	FILE *f = path ? fopen(path, "r") : NULL;
	int n = 0;
	if (!f)
		return 0;
	while (n < MAX_SOURCES && fgets(names[n], sizeof names[n], f))
	{
		names[n][strcspn(names[n], "\r\n")] = 0;
		if (names[n][0])
			n++;
	}
	fclose(f);
	return n;
}

static int write_placeholder(const char *file, const char *source)
{
	static const char *objects[] = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
		"<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]>>"};
	long offsets[3], xref;
	int i;
	FILE *f = fopen(file, "w");
	if (!f)
		return -1;
	fprintf(f, "%%PDF-1.4\n%% source=%s dpi=%d pixeltype=%d hideui=%d format=%d\n", source, dpi, pixel_type,
		hide_ui, save_format);
	for (i = 0; i < 3; i++)
	{
		offsets[i] = ftell(f);
		fprintf(f, "%d 0 obj%sendobj\n", i + 1, objects[i]);
	}
	xref = ftell(f);
	fprintf(f, "xref\n0 4\n0000000000 65535 f \n");
	for (i = 0; i < 3; i++)
		fprintf(f, "%010ld 00000 n \n", offsets[i]);
	fprintf(f, "trailer<</Size 4/Root 1 0 R>>\nstartxref\n%ld\n%%%%EOF\n", xref);
	return fclose(f) ? -1 : 0;
}

/* A session step succeeds when a source is listed and the step before it is done. */
static int session_step(int done)
{
	if (read_sources() == 0 || step < done)
		return 0;
	if (step == done)
		step = done + 1;
	return 1;
}

int TWAIN_SetVendorKey(const char *vendor, int key)
{
	return 0;
}

int TWAIN_IsAvailable(void)
{
	return read_sources() > 0;
}

int TWAIN_GetSourceList(void)
{
	next_name = 0;
	return listed = read_sources();
}

const char *TWAIN_NextSourceName(void)
{
	return next_name < listed ? names[next_name++] : "";
}

int TWAIN_LoadSourceManager(void)
{
	return session_step(0);
}

int TWAIN_OpenSourceManager(int hwnd)
{
	return session_step(1);
}

int TWAIN_OpenDefaultSource(void)
{
	return session_step(2);
}

int TWAIN_EnableSource(int hwnd)
{
	return session_step(3);
}

int TWAIN_UnloadSourceManager(void)
{
	step = 0;
	return 1;
}

int TWAIN_SetHideUI(int hide)
{
	hide_ui = hide;
	return 1;
}

int TWAIN_SetResolutionInt(int resolution)
{
	if (resolution <= 0)
		return 0;
	dpi = resolution;
	return 1;
}

int TWAIN_SetPixelType(int type)
{
	pixel_type = type;
	return 1;
}

int TWAIN_SetSaveFormat(int format)
{
	save_format = format;
	return 1;
}

int TWAIN_AcquireToFilename(int hwnd, const char *file)
{
	return read_sources() == 0 ? -1 : write_placeholder(file, names[0]);
}

JNIEXPORT jboolean JNICALL Java_polaris_acquire_twain_JTwain_isTwainAvailable(JNIEnv *env, jobject self)
{
	return read_sources() > 0;
}

JNIEXPORT jobjectArray JNICALL Java_polaris_acquire_twain_JTwain_getAvailableSources(JNIEnv *env, jobject self)
{
	int i, n = read_sources();
	jobjectArray sources = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, sources, i, (*env)->NewStringUTF(env, names[i]));
	return sources;
}

/* Acquires from the listed source NAME, or from the default one when NAME is NULL, into the temp folder. */
static jstring acquire(JNIEnv *env, const char *name)
{
	char file[4096];
	const char *tmp = getenv("TMPDIR");
	int i, n = read_sources();
	for (i = 0; i < n && name && strcmp(names[i], name); i++)
		;
	if (i == n)
		return NULL;
	snprintf(file, sizeof file, "%s/%s.pdf", tmp && *tmp ? tmp : "/tmp", names[i]);
	return write_placeholder(file, names[i]) ? NULL : (*env)->NewStringUTF(env, file);
}

JNIEXPORT jstring JNICALL Java_polaris_acquire_twain_JTwain_acquire__(JNIEnv *env, jobject self)
{
	return acquire(env, NULL);
}

JNIEXPORT jstring JNICALL Java_polaris_acquire_twain_JTwain_acquire__Ljava_lang_String_2(JNIEnv *env, jobject self,
	jstring source)
{
	const char *name = (*env)->GetStringUTFChars(env, source, NULL);
	jstring file = acquire(env, name);
	(*env)->ReleaseStringUTFChars(env, source, name);
	return file;
}
