/*
 * Stand-in for the document engine library libdocofficeSDK.so that
 * com.privenex.office.evengine.EvNative loads. The real engine (renderer and editor core) can't be
 * had here. JNI_OnLoad binds every native method of EvNative: each gets the plain default of its
 * return type (0, false, null), except the calls the program waits on:
 *   IBeginNative succeeds; IInitialize keeps the view size and answers OnInitComplete;
 *   IOpen/IOpenEx answer OnLoadComplete + OnTotalLoadComplete for a file that exists, OnLoadFail
 *   otherwise; ISaveDocument writes the open document to the path and answers OnSaveDoc;
 *   IClose answers OnCloseDoc on the next ITimer tick (OnTimerStart asks Java for it),
 *   IFinalize OnFinalizeComplete; IGetConfig / IGetScrollInfo_Editor
 *   give one page of the view size, IGetSheetNameList one sheet; drawing calls ask Java for its
 *   bitmap (GetBitmap), paint it white and report OnDrawBitmap; interface handles are counted from 1;
 *   IGetSheetDateFormatCodeList / IGetSheetTimeFormatCodeList give a few common format codes.
 * Editing: in edit view mode (IChangeViewMode 0) the caret stands at the start of the document
 *   (IGetCaretInfo); committed IInsertString text goes in there, IDocumentModified reports it and
 *   ISaveDocument writes it before the file's bytes; a save in mode 0 makes the path the open one.
 *   A sheet cell committed with ISheetInputField (any nType but 1, cancel) keeps the formula
 *   field's text (OnGetFormulaFieldText) as typed text.
 * Undo: each committed insertion of typed text is a step. IGetTopUndoDataInfo / IGetTopRedoDataInfo answer
 *   whether there is one to undo / redo; IRedoUndo(0) takes the last one out, IRedoUndo(1) puts it back,
 *   each answered with OnUndoOrRedo. A new insertion drops what was undone; a save that writes typed text
 *   into the open file ends the steps.
 * Slide notes: ISlideNoteInput keeps a note per page (from 1) of the open document and
 *   IGetSlideNoteString gives it back (NULL for a page without one).
 * Speech: IGetTextToSpeachString answers OnTextToSpeachString with the open document's text.
 * Search: ISearchStart looks for the text in the document's bytes from the last match on (from
 *   the start when nMode is 1) and answers OnSearchMode 1 found, 2 no match, 3 no further match.
 * With DOCENGINE_TRACE set, every call is printed to stderr with its arguments.
 * Default functions come from docofficeSDK_sigs.h (generated from EvNative, one per parameter list).
 */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

static int g_trace = 0;
static jint g_width = 0, g_height = 0;
static char g_path[4096] = "";
static jlong g_handle = 0, g_next_handle = 1;
/* editing: view mode, text typed at the caret (the start of the document), text being composed */
static int g_edit = 0;
static char *g_typed = NULL, *g_comp = NULL;
static long g_search_pos = 0;
/* undo: every insertion typed so far, one after another in g_hist, the i-th ending at g_ends[i];
 * the first g_done of the g_all insertions make up g_typed */
static char *g_hist = NULL;
static size_t *g_ends = NULL;
static int g_done = 0, g_all = 0;

/* ---- trace ---- */

/* The EvNative method being run: the first native frame of EvNative on the Java stack. */
static void caller_name(JNIEnv *e, char *out, size_t n)
{
	snprintf(out, n, "?");
	jclass thr = (*e)->FindClass(e, "java/lang/Thread");
	jobject t = (*e)->CallStaticObjectMethod(e, thr, (*e)->GetStaticMethodID(e, thr, "currentThread", "()Ljava/lang/Thread;"));
	jobjectArray st = (*e)->CallObjectMethod(e, t, (*e)->GetMethodID(e, thr, "getStackTrace", "()[Ljava/lang/StackTraceElement;"));
	jclass ste = (*e)->FindClass(e, "java/lang/StackTraceElement");
	jmethodID isNat = (*e)->GetMethodID(e, ste, "isNativeMethod", "()Z");
	jmethodID getName = (*e)->GetMethodID(e, ste, "getMethodName", "()Ljava/lang/String;");
	jsize len = st ? (*e)->GetArrayLength(e, st) : 0;
	for (jsize i = 0; i < len; i++) {
		jobject el = (*e)->GetObjectArrayElement(e, st, i);
		if ((*e)->CallBooleanMethod(e, el, isNat)) {
			jstring s = (*e)->CallObjectMethod(e, el, getName);
			const char *c = (*e)->GetStringUTFChars(e, s, NULL);
			snprintf(out, n, "%s", c);
			(*e)->ReleaseStringUTFChars(e, s, c);
			break;
		}
	}
}

static void trace_call(JNIEnv *e, const char *name, const char *kinds, const jvalue *v)
{
	char nm[128], buf[2048];
	size_t p = 0;
	if (name == NULL) {
		caller_name(e, nm, sizeof nm);
		name = nm;
	}
	p += snprintf(buf + p, sizeof buf - p, "docofficeSDK: %s(", name);
	for (int i = 0; kinds[i] && p < sizeof buf - 64; i++) {
		if (i) p += snprintf(buf + p, sizeof buf - p, ", ");
		switch (kinds[i]) {
		case 'i': p += snprintf(buf + p, sizeof buf - p, "%d", (int)v[i].i); break;
		case 'z': p += snprintf(buf + p, sizeof buf - p, "%s", v[i].z ? "true" : "false"); break;
		case 's': p += snprintf(buf + p, sizeof buf - p, "%d", (int)v[i].s); break;
		case 'c': p += snprintf(buf + p, sizeof buf - p, "%d", (int)v[i].c); break;
		case 'b': p += snprintf(buf + p, sizeof buf - p, "%d", (int)v[i].b); break;
		case 'j': p += snprintf(buf + p, sizeof buf - p, "%lld", (long long)v[i].j); break;
		case 'f': p += snprintf(buf + p, sizeof buf - p, "%g", (double)v[i].f); break;
		case 'd': p += snprintf(buf + p, sizeof buf - p, "%g", v[i].d); break;
		case 'S':
			if (v[i].l == NULL) {
				p += snprintf(buf + p, sizeof buf - p, "null");
			} else {
				const char *c = (*e)->GetStringUTFChars(e, (jstring)v[i].l, NULL);
				p += snprintf(buf + p, sizeof buf - p, "\"%.400s\"", c);
				(*e)->ReleaseStringUTFChars(e, (jstring)v[i].l, c);
			}
			break;
		default:
			if (v[i].l == NULL) {
				p += snprintf(buf + p, sizeof buf - p, "null");
			} else {
				jclass cls = (*e)->GetObjectClass(e, v[i].l);
				jclass ccls = (*e)->GetObjectClass(e, cls);
				jstring s = (*e)->CallObjectMethod(e, cls, (*e)->GetMethodID(e, ccls, "getName", "()Ljava/lang/String;"));
				const char *c = (*e)->GetStringUTFChars(e, s, NULL);
				p += snprintf(buf + p, sizeof buf - p, "%s", c);
				(*e)->ReleaseStringUTFChars(e, s, c);
			}
			break;
		}
	}
	snprintf(buf + p, sizeof buf - p, ")");
	fprintf(stderr, "%s\n", buf);
	fflush(stderr);
}

#define TR(e, kinds, vals) do { if (g_trace) trace_call(e, NULL, kinds, vals); } while (0)
#define TRN(e, name, kinds, vals) do { if (g_trace) trace_call(e, name, kinds, vals); } while (0)

#include "docofficeSDK_sigs.h"

/* ---- calls back into EvNative's private methods ---- */

static void cb(JNIEnv *e, jobject o, const char *name, const char *sig, ...)
{
	va_list ap;
	jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), name, sig);
	if (m == NULL) {
		(*e)->ExceptionClear(e);
		return;
	}
	va_start(ap, sig);
	(*e)->CallVoidMethodV(e, o, m, ap);
	va_end(ap);
}

static void set_int(JNIEnv *e, jobject obj, const char *field, jint value)
{
	jfieldID f = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, obj), field, "I");
	if (f == NULL)
		(*e)->ExceptionClear(e);
	else
		(*e)->SetIntField(e, obj, f, value);
}

static jint get_int(JNIEnv *e, jobject obj, const char *field)
{
	jfieldID f = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, obj), field, "I");
	if (f == NULL) {
		(*e)->ExceptionClear(e);
		return 0;
	}
	return (*e)->GetIntField(e, obj, f);
}

/* The document as drawn: Java's bitmap painted white, then OnDrawBitmap. */
static void draw_page(JNIEnv *e, jobject o)
{
	if (g_path[0] == 0 || g_width <= 0 || g_height <= 0)
		return;
	jmethodID gb = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), "GetBitmap", "(IIZ)Landroid/graphics/Bitmap;");
	jobject bmp = gb ? (*e)->CallObjectMethod(e, o, gb, g_width, g_height, JNI_FALSE) : NULL;
	if ((*e)->ExceptionCheck(e))
		return;
	if (bmp != NULL) {
		jmethodID erase = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, bmp), "eraseColor", "(I)V");
		(*e)->CallVoidMethod(e, bmp, erase, (jint)0xFFFFFFFF);
	}
	jintArray rect = (*e)->NewIntArray(e, 4);
	jint r[4] = { 0, 0, g_width, g_height };
	(*e)->SetIntArrayRegion(e, rect, 0, 4, r);
	cb(e, o, "OnDrawBitmap", "(IIIII[I)V", 0, 0, 0, 1, 1, rect);
}

/* ---- the calls the program waits on ---- */

static jint n_IBeginNative(JNIEnv *e, jobject o, jstring folder, jstring file, jboolean neon, jstring lib)
{
	TRN(e, "IBeginNative", "SSzS", ((jvalue[]){{.l = folder}, {.l = file}, {.z = neon}, {.l = lib}}));
	return 1;
}

static void n_IInitialize(JNIEnv *e, jobject o, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7)
{
	TRN(e, "IInitialize", "iiiiiiii", ((jvalue[]){{.i = a0}, {.i = a1}, {.i = a2}, {.i = a3}, {.i = a4}, {.i = a5}, {.i = a6}, {.i = a7}}));
	g_width = a0;
	g_height = a1;
	cb(e, o, "OnInitComplete", "(I)V", 0);
}

static void n_IFinalize(JNIEnv *e, jobject o)
{
	TRN(e, "IFinalize", "", NULL);
	cb(e, o, "OnFinalizeComplete", "()V");
}

static void open_path(JNIEnv *e, jobject o, jobject info)
{
	jstring js = NULL;
	jfieldID f = info ? (*e)->GetFieldID(e, (*e)->GetObjectClass(e, info), "szFilePath", "Ljava/lang/String;") : NULL;
	struct stat st;
	char path[4096] = "";
	if (f == NULL)
		(*e)->ExceptionClear(e);
	else
		js = (*e)->GetObjectField(e, info, f);
	if (js != NULL) {
		const char *c = (*e)->GetStringUTFChars(e, js, NULL);
		snprintf(path, sizeof path, "%s", c);
		(*e)->ReleaseStringUTFChars(e, js, c);
	}
	if (info != NULL && get_int(e, info, "nWidth") > 0) {
		g_width = get_int(e, info, "nWidth");
		g_height = get_int(e, info, "nHeight");
	}
	if (path[0] == 0 || stat(path, &st) != 0 || !S_ISREG(st.st_mode)) {
		g_path[0] = 0;
		cb(e, o, "OnLoadFail", "(I)V", -1);
		return;
	}
	snprintf(g_path, sizeof g_path, "%s", path);
	free(g_typed);
	free(g_comp);
	g_typed = g_comp = NULL;
	g_search_pos = 0;
	g_done = g_all = 0;
	cb(e, o, "OnLoadComplete", "(I)V", 1);
	if ((*e)->ExceptionCheck(e))
		return;
	cb(e, o, "OnTotalLoadComplete", "()V");
	if ((*e)->ExceptionCheck(e))
		return;
	draw_page(e, o);
}

static void n_IOpen(JNIEnv *e, jobject o, jobject open, jstring password)
{
	TRN(e, "IOpen", "OS", ((jvalue[]){{.l = open}, {.l = password}}));
	open_path(e, o, open);
}

static void n_IOpenEx(JNIEnv *e, jobject o, jobject open)
{
	TRN(e, "IOpenEx", "O", ((jvalue[]){{.l = open}}));
	open_path(e, o, open);
}

/* The open document's bytes, after the typed text; NULL when the file can't be read. */
static char *doc_bytes(long *len)
{
	FILE *in = fopen(g_path, "rb");
	size_t typed = g_typed ? strlen(g_typed) : 0, n, cap = typed + 65536;
	char *buf = in ? malloc(cap) : NULL;
	if (buf == NULL) {
		if (in)
			fclose(in);
		return NULL;
	}
	memcpy(buf, g_typed ? g_typed : "", typed);
	*len = (long)typed;
	while ((n = fread(buf + *len, 1, cap - *len, in)) > 0) {
		*len += (long)n;
		if ((size_t)*len == cap)
			buf = realloc(buf, cap *= 2);
	}
	fclose(in);
	return buf;
}

static void n_ISaveDocument(JNIEnv *e, jobject o, jstring jpath, jint mode)
{
	TRN(e, "ISaveDocument", "Si", ((jvalue[]){{.l = jpath}, {.i = mode}}));
	int ok = 0;
	long len = 0;
	char *buf = jpath != NULL && g_path[0] != 0 ? doc_bytes(&len) : NULL;
	if (buf != NULL) {
		const char *to = (*e)->GetStringUTFChars(e, jpath, NULL);
		if (strcmp(to, g_path) == 0 && g_typed == NULL) {
			ok = 1;
		} else {
			FILE *out = fopen(to, "wb");
			ok = out != NULL && fwrite(buf, 1, len, out) == (size_t)len;
			if (out != NULL && fclose(out) != 0)
				ok = 0;
		}
		if (ok && mode == 0) {
			snprintf(g_path, sizeof g_path, "%s", to);
			if (g_typed != NULL)
				g_done = g_all = 0;
			free(g_typed);
			g_typed = NULL;
		}
		(*e)->ReleaseStringUTFChars(e, jpath, to);
		free(buf);
	}
	cb(e, o, "OnSaveDoc", "(ILjava/nio/ByteBuffer;[BLjava/lang/String;)V", ok ? 1 : -1, NULL, NULL, jpath);
}

/* ---- editing ---- */

static void n_IChangeViewMode(JNIEnv *e, jobject o, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5)
{
	TRN(e, "IChangeViewMode", "iiiiii", ((jvalue[]){{.i = a0}, {.i = a1}, {.i = a2}, {.i = a3}, {.i = a4}, {.i = a5}}));
	g_edit = a0 == 0;
}

static void n_IGetCaretInfo(JNIEnv *e, jobject o, jobject ci)
{
	TRN(e, "IGetCaretInfo", "O", ((jvalue[]){{.l = ci}}));
	if (ci == NULL)
		return;
	int caret = g_path[0] != 0 && g_edit;
	set_int(e, ci, "bCaret", caret);
	set_int(e, ci, "nWidth", caret ? 2 : 0);
	set_int(e, ci, "nHeight", caret ? 20 : 0);
}

static char *append(char *to, const char *s)
{
	size_t n = to ? strlen(to) : 0;
	to = realloc(to, n + strlen(s) + 1);
	strcpy(to + n, s);
	return to;
}

/* Typed text goes in after the text typed before it, as a step that can be undone. */
static void type_in(const char *s)
{
	g_typed = append(g_typed, s);
	free(g_hist);
	g_hist = append(NULL, g_typed);
	g_ends = realloc(g_ends, (g_done + 1) * sizeof *g_ends);
	g_ends[g_done++] = strlen(g_typed);
	g_all = g_done;
}

/* nType 0: the text being composed; 1: commit the text given, or the composed text when it is empty. */
static void n_IInsertString(JNIEnv *e, jobject o, jstring jtext, jint type, jint pos)
{
	TRN(e, "IInsertString", "Sii", ((jvalue[]){{.l = jtext}, {.i = type}, {.i = pos}}));
	const char *t = jtext ? (*e)->GetStringUTFChars(e, jtext, NULL) : NULL;
	if (type == 0) {
		free(g_comp);
		g_comp = append(NULL, t ? t : "");
	} else if (type == 1) {
		const char *add = t && t[0] ? t : g_comp;
		if (add && add[0])
			type_in(add);
		free(g_comp);
		g_comp = NULL;
	}
	if (t)
		(*e)->ReleaseStringUTFChars(e, jtext, t);
}

static jboolean n_IDocumentModified(JNIEnv *e, jobject o)
{
	TRN(e, "IDocumentModified", "", NULL);
	return g_typed != NULL;
}

static jint n_IGetTopUndoDataInfo(JNIEnv *e, jobject o)
{
	TRN(e, "IGetTopUndoDataInfo", "", NULL);
	return g_done > 0;
}

static jint n_IGetTopRedoDataInfo(JNIEnv *e, jobject o)
{
	TRN(e, "IGetTopRedoDataInfo", "", NULL);
	return g_done < g_all;
}

/* 0: undo, 1: redo; the engine reports back (is undo, action 0, page count, current page) as after any undo or redo. */
static void n_IRedoUndo(JNIEnv *e, jobject o, jint cmd)
{
	TRN(e, "IRedoUndo", "i", ((jvalue[]){{.i = cmd}}));
	if (cmd == 0 ? g_done > 0 : g_done < g_all) {
		g_done += cmd == 0 ? -1 : 1;
		free(g_typed);
		g_typed = g_done > 0 ? strndup(g_hist, g_ends[g_done - 1]) : NULL;
	}
	cb(e, o, "OnUndoOrRedo", "(ZIIIZ)V", cmd == 0, 0, 1, 1, JNI_FALSE);
}

/* A committed sheet cell: the formula field's text, read back from Java, counts as typed text. */
static void n_ISheetInputField(JNIEnv *e, jobject o, jint type, jint a1)
{
	TRN(e, "ISheetInputField", "ii", ((jvalue[]){{.i = type}, {.i = a1}}));
	jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), "OnGetFormulaFieldText", "()Ljava/lang/String;");
	jstring s = g_edit && type != 1 && m ? (*e)->CallObjectMethod(e, o, m) : NULL;
	const char *t = s ? (*e)->GetStringUTFChars(e, s, NULL) : NULL;
	if (t && t[0])
		type_in(t);
	if (t)
		(*e)->ReleaseStringUTFChars(e, s, t);
	(*e)->ExceptionClear(e);
}

/* ---- slide notes: one per page, of the document at g_notes_path ---- */

#define NOTE_PAGES 1024
static char *g_notes[NOTE_PAGES];
static char g_notes_path[4096] = "";

/* The note slot of a page, after dropping the notes of a document no longer open; NULL when out of range. */
static char **note_of(jint page)
{
	if (strcmp(g_notes_path, g_path) != 0) {
		for (int i = 0; i < NOTE_PAGES; i++) {
			free(g_notes[i]);
			g_notes[i] = NULL;
		}
		snprintf(g_notes_path, sizeof g_notes_path, "%s", g_path);
	}
	return page >= 1 && page <= NOTE_PAGES ? &g_notes[page - 1] : NULL;
}

static void n_ISlideNoteInput(JNIEnv *e, jobject o, jint page, jstring jtext, jint len)
{
	TRN(e, "ISlideNoteInput", "iSi", ((jvalue[]){{.i = page}, {.l = jtext}, {.i = len}}));
	char **note = note_of(page);
	const char *t = jtext ? (*e)->GetStringUTFChars(e, jtext, NULL) : NULL;
	if (note != NULL) {
		free(*note);
		*note = append(NULL, t ? t : "");
	}
	if (t)
		(*e)->ReleaseStringUTFChars(e, jtext, t);
}

static jstring n_IGetSlideNoteString(JNIEnv *e, jobject o, jint page)
{
	TRN(e, "IGetSlideNoteString", "i", ((jvalue[]){{.i = page}}));
	char **note = note_of(page);
	return note != NULL && *note != NULL ? (*e)->NewStringUTF(e, *note) : NULL;
}

/* ---- search ---- */

static void n_ISearchStart(JNIEnv *e, jobject o, jstring jtext, jboolean bCase, jboolean bWhole, jboolean bRegex,
						   jboolean bBack, jboolean bWrap, jint nPageMode, jint nResType, jint nMode)
{
	TRN(e, "ISearchStart", "Szzzzziii", ((jvalue[]){{.l = jtext}, {.z = bCase}, {.z = bWhole}, {.z = bRegex}, {.z = bBack},
			{.z = bWrap}, {.i = nPageMode}, {.i = nResType}, {.i = nMode}}));
	long len = 0, found = -1;
	char *buf = jtext != NULL && g_path[0] != 0 ? doc_bytes(&len) : NULL;
	if (nMode == 1)
		g_search_pos = 0;
	if (buf != NULL) {
		const char *t = (*e)->GetStringUTFChars(e, jtext, NULL);
		long n = (long)strlen(t);
		for (long i = g_search_pos; n > 0 && i + n <= len && found < 0; i++)
			if (bCase ? memcmp(buf + i, t, n) == 0 : strncasecmp(buf + i, t, n) == 0)
				found = i;
		(*e)->ReleaseStringUTFChars(e, jtext, t);
		free(buf);
	}
	int result = found >= 0 ? 1 : g_search_pos > 0 ? 3 : 2;
	g_search_pos = found >= 0 ? found + 1 : 0;
	cb(e, o, "OnSearchMode", "(IIII)V", result, 0, 0, 0);
}

/* ---- speech ---- */

/* The text to read aloud: the open document's text (the typed text, then the file's), sent back as the
 * engine does through OnTextToSpeachString. */
static void n_IGetTextToSpeachString(JNIEnv *e, jobject o, jint index)
{
	TRN(e, "IGetTextToSpeachString", "i", ((jvalue[]){{.i = index}}));
	long len = 0;
	char *buf = g_path[0] != 0 ? doc_bytes(&len) : NULL;
	if (buf == NULL)
		return;
	jbyteArray bytes = (*e)->NewByteArray(e, (jsize)len);
	(*e)->SetByteArrayRegion(e, bytes, 0, (jsize)len, (const jbyte *)buf);
	free(buf);
	jclass str = (*e)->FindClass(e, "java/lang/String");
	jobject text = (*e)->NewObject(e, str, (*e)->GetMethodID(e, str, "<init>", "([BLjava/lang/String;)V"), bytes,
								   (*e)->NewStringUTF(e, "UTF-8"));
	cb(e, o, "OnTextToSpeachString", "(Ljava/lang/String;I)V", text, index);
}

/* Like the engine, the close is answered on the next tick of the Java side's timer (ITimer), after
 * IClose has returned: the screens call IClose from finish() and finish again on OnCloseDoc. */
static int g_close_pending = 0;

static void n_IClose(JNIEnv *e, jobject o)
{
	TRN(e, "IClose", "", NULL);
	g_path[0] = 0;
	g_close_pending = 1;
	cb(e, o, "OnTimerStart", "()V");
}

static void n_ITimer(JNIEnv *e, jobject o)
{
	if (g_close_pending) {
		g_close_pending = 0;
		cb(e, o, "OnCloseDoc", "()V");
		if ((*e)->ExceptionCheck(e))
			return;
	}
	cb(e, o, "OnTimerStop", "()V");
}

/* One page as large as the view, at 100 %. */
static void n_IGetConfig(JNIEnv *e, jobject o, jobject ci)
{
	TRN(e, "IGetConfig", "O", ((jvalue[]){{.l = ci}}));
	if (ci == NULL)
		return;
	int open = g_path[0] != 0;
	set_int(e, ci, "nTotalPages", open ? 1 : 0);
	set_int(e, ci, "nCurPage", open ? 1 : 0);
	set_int(e, ci, "nCurCenterPage", open ? 1 : 0);
	set_int(e, ci, "nWidth", g_width);
	set_int(e, ci, "nHeight", g_height);
	set_int(e, ci, "nZoomRatio", 10000);
	set_int(e, ci, "nMinZoom", 2500);
	set_int(e, ci, "nMaxZoom", 40000);
	set_int(e, ci, "nFitToWidthZoomValue", 10000);
	set_int(e, ci, "nFitToHeightZoomValue", 10000);
}

static void n_IGetScrollInfo_Editor(JNIEnv *e, jobject o, jobject si)
{
	TRN(e, "IGetScrollInfo_Editor", "O", ((jvalue[]){{.l = si}}));
	if (si == NULL)
		return;
	set_int(e, si, "nWidth", g_width);
	set_int(e, si, "nHeight", g_height);
}

static jlong n_IInitInterfaceHandle(JNIEnv *e, jobject o)
{
	TRN(e, "IInitInterfaceHandle", "", NULL);
	return g_next_handle++;
}

static jboolean n_ISetInterfaceHandle(JNIEnv *e, jobject o, jlong h)
{
	TRN(e, "ISetInterfaceHandle", "j", ((jvalue[]){{.j = h}}));
	g_handle = h;
	return JNI_TRUE;
}

static jlong n_IGetInterfaceHandleValue(JNIEnv *e, jobject o)
{
	TRN(e, "IGetInterfaceHandleValue", "", NULL);
	return g_handle;
}

static void n_IChangeScreen(JNIEnv *e, jobject o, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7)
{
	TRN(e, "IChangeScreen", "iiiiiiii", ((jvalue[]){{.i = a0}, {.i = a1}, {.i = a2}, {.i = a3}, {.i = a4}, {.i = a5}, {.i = a6}, {.i = a7}}));
	if (a1 > 0 && a2 > 0) {
		g_width = a1;
		g_height = a2;
	}
	draw_page(e, o);
}

/* Drawing calls: the page is painted again. */
static void n_IReDraw(JNIEnv *e, jobject o) { TRN(e, "IReDraw", "", NULL); draw_page(e, o); }
static void n_IEditPageRedrawBitmap(JNIEnv *e, jobject o) { TRN(e, "IEditPageRedrawBitmap", "", NULL); draw_page(e, o); }
static void n_IMovePage(JNIEnv *e, jobject o, jint a0, jint a1)
{
	TRN(e, "IMovePage", "ii", ((jvalue[]){{.i = a0}, {.i = a1}}));
	draw_page(e, o);
}
static void n_IScroll(JNIEnv *e, jobject o, jint a0, jint a1, jint a2, jint a3, jint a4)
{
	TRN(e, "IScroll", "iiiii", ((jvalue[]){{.i = a0}, {.i = a1}, {.i = a2}, {.i = a3}, {.i = a4}}));
	draw_page(e, o);
}

/* A sheet document holds one sheet, named as a new sheet is. */
static jobjectArray n_IGetSheetNameList(JNIEnv *e, jobject o, jboolean a0, jboolean a1)
{
	TRN(e, "IGetSheetNameList", "zz", ((jvalue[]){{.z = a0}, {.z = a1}}));
	if (g_path[0] == 0)
		return NULL;
	jobjectArray names = (*e)->NewObjectArray(e, 1, (*e)->FindClass(e, "java/lang/String"), NULL);
	(*e)->SetObjectArrayElement(e, names, 0, (*e)->NewStringUTF(e, "Sheet1"));
	return names;
}

/* The number format page lists a few common date and time codes, the same for every language. */
static jobjectArray string_list(JNIEnv *e, const char *const *items, int n)
{
	jobjectArray list = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/String"), NULL);
	for (int i = 0; i < n; i++)
		(*e)->SetObjectArrayElement(e, list, i, (*e)->NewStringUTF(e, items[i]));
	return list;
}

static jobjectArray n_IGetSheetDateFormatCodeList(JNIEnv *e, jobject o, jint locale, jint flags)
{
	static const char *const dates[] = { "m/d/yyyy", "d-mmm-yy", "d-mmm", "mmm-yy", "yyyy-mm-dd" };
	TRN(e, "IGetSheetDateFormatCodeList", "ii", ((jvalue[]){{.i = locale}, {.i = flags}}));
	return string_list(e, dates, sizeof dates / sizeof dates[0]);
}

static jobjectArray n_IGetSheetTimeFormatCodeList(JNIEnv *e, jobject o, jint locale)
{
	static const char *const times[] = { "h:mm", "h:mm:ss", "h:mm AM/PM", "h:mm:ss AM/PM" };
	TRN(e, "IGetSheetTimeFormatCodeList", "i", ((jvalue[]){{.i = locale}}));
	return string_list(e, times, sizeof times / sizeof times[0]);
}

static const struct { const char *name; void *fn; } g_special[] = {
	{ "IBeginNative", (void *)n_IBeginNative }, { "IInitialize", (void *)n_IInitialize },
	{ "ISheetInputField", (void *)n_ISheetInputField },
	{ "ISlideNoteInput", (void *)n_ISlideNoteInput }, { "IGetSlideNoteString", (void *)n_IGetSlideNoteString },
	{ "IFinalize", (void *)n_IFinalize }, { "IOpen", (void *)n_IOpen }, { "IOpenEx", (void *)n_IOpenEx },
	{ "ISaveDocument", (void *)n_ISaveDocument }, { "IClose", (void *)n_IClose }, { "ITimer", (void *)n_ITimer },
	{ "IGetConfig", (void *)n_IGetConfig }, { "IGetScrollInfo_Editor", (void *)n_IGetScrollInfo_Editor },
	{ "IInitInterfaceHandle", (void *)n_IInitInterfaceHandle }, { "ISetInterfaceHandle", (void *)n_ISetInterfaceHandle },
	{ "IGetInterfaceHandleValue", (void *)n_IGetInterfaceHandleValue }, { "IChangeScreen", (void *)n_IChangeScreen },
	{ "IReDraw", (void *)n_IReDraw }, { "IEditPageRedrawBitmap", (void *)n_IEditPageRedrawBitmap },
	{ "IMovePage", (void *)n_IMovePage }, { "IScroll", (void *)n_IScroll },
	{ "IGetSheetNameList", (void *)n_IGetSheetNameList }, { "IChangeViewMode", (void *)n_IChangeViewMode },
	{ "IGetCaretInfo", (void *)n_IGetCaretInfo }, { "IInsertString", (void *)n_IInsertString },
	{ "IDocumentModified", (void *)n_IDocumentModified }, { "ISearchStart", (void *)n_ISearchStart },
	{ "IRedoUndo", (void *)n_IRedoUndo }, { "IGetTopUndoDataInfo", (void *)n_IGetTopUndoDataInfo },
	{ "IGetTopRedoDataInfo", (void *)n_IGetTopRedoDataInfo },
	{ "IGetTextToSpeachString", (void *)n_IGetTextToSpeachString },
	{ "IGetSheetDateFormatCodeList", (void *)n_IGetSheetDateFormatCodeList },
	{ "IGetSheetTimeFormatCodeList", (void *)n_IGetSheetTimeFormatCodeList },
};

/* ---- binding: EvNative's native methods, read by reflection ---- */

/* JNI type descriptor of a class from Class.getName(). */
static void descriptor_of(const char *name, char *out, size_t n)
{
	static const char *prim[][2] = { { "int", "I" }, { "boolean", "Z" }, { "short", "S" }, { "char", "C" }, { "byte", "B" },
									 { "long", "J" }, { "float", "F" }, { "double", "D" }, { "void", "V" } };
	for (size_t i = 0; i < sizeof prim / sizeof prim[0]; i++) {
		if (strcmp(name, prim[i][0]) == 0) {
			snprintf(out, n, "%s", prim[i][1]);
			return;
		}
	}
	if (name[0] == '[')
		snprintf(out, n, "%s", name);
	else
		snprintf(out, n, "L%s;", name);
	for (char *c = out; *c; c++)
		if (*c == '.')
			*c = '/';
}

static char kind_of(const char *desc)
{
	switch (desc[0]) {
	case 'I': return 'i'; case 'Z': return 'z'; case 'S': return 's'; case 'C': return 'c'; case 'B': return 'b';
	case 'J': return 'j'; case 'F': return 'f'; case 'D': return 'd';
	default: return strcmp(desc, "Ljava/lang/String;") == 0 ? 'S' : 'O';
	}
}

static void class_name(JNIEnv *e, jobject cls, char *out, size_t n)
{
	jclass ccls = (*e)->FindClass(e, "java/lang/Class");
	jstring s = (*e)->CallObjectMethod(e, cls, (*e)->GetMethodID(e, ccls, "getName", "()Ljava/lang/String;"));
	const char *c = (*e)->GetStringUTFChars(e, s, NULL);
	snprintf(out, n, "%s", c);
	(*e)->ReleaseStringUTFChars(e, s, c);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *e;
	if ((*vm)->GetEnv(vm, (void **)&e, JNI_VERSION_1_6) != JNI_OK)
		return JNI_ERR;
	g_trace = getenv("DOCENGINE_TRACE") != NULL;

	jclass ev = (*e)->FindClass(e, "com/privenex/office/evengine/EvNative");
	if (ev == NULL)
		return JNI_ERR;
	jclass ccls = (*e)->FindClass(e, "java/lang/Class");
	jclass mcls = (*e)->FindClass(e, "java/lang/reflect/Method");
	jobjectArray methods = (*e)->CallObjectMethod(e, ev, (*e)->GetMethodID(e, ccls, "getDeclaredMethods", "()[Ljava/lang/reflect/Method;"));
	jmethodID getMods = (*e)->GetMethodID(e, mcls, "getModifiers", "()I");
	jmethodID getName = (*e)->GetMethodID(e, mcls, "getName", "()Ljava/lang/String;");
	jmethodID getParams = (*e)->GetMethodID(e, mcls, "getParameterTypes", "()[Ljava/lang/Class;");
	jmethodID getRet = (*e)->GetMethodID(e, mcls, "getReturnType", "()Ljava/lang/Class;");
	jsize count = (*e)->GetArrayLength(e, methods);
	int bound = 0, failed = 0;

	for (jsize i = 0; i < count; i++) {
		jobject m = (*e)->GetObjectArrayElement(e, methods, i);
		if (((*e)->CallIntMethod(e, m, getMods) & 0x100) == 0) /* Modifier.NATIVE */
			continue;
		char name[128], sig[1024], kinds[64], tmp[512];
		jstring jn = (*e)->CallObjectMethod(e, m, getName);
		const char *c = (*e)->GetStringUTFChars(e, jn, NULL);
		snprintf(name, sizeof name, "%s", c);
		(*e)->ReleaseStringUTFChars(e, jn, c);

		jobjectArray params = (*e)->CallObjectMethod(e, m, getParams);
		jsize np = (*e)->GetArrayLength(e, params);
		size_t p = snprintf(sig, sizeof sig, "(");
		for (jsize k = 0; k < np && k < (jsize)sizeof kinds - 1; k++) {
			char cn[512];
			class_name(e, (*e)->GetObjectArrayElement(e, params, k), cn, sizeof cn);
			descriptor_of(cn, tmp, sizeof tmp);
			p += snprintf(sig + p, sizeof sig - p, "%s", tmp);
			kinds[k] = kind_of(tmp);
		}
		kinds[np < (jsize)sizeof kinds ? np : (jsize)sizeof kinds - 1] = 0;
		class_name(e, (*e)->CallObjectMethod(e, m, getRet), tmp, sizeof tmp);
		descriptor_of(tmp, sig + p + 1, sizeof sig - p - 1);
		sig[p] = ')';

		void *fn = NULL;
		for (size_t k = 0; k < sizeof g_special / sizeof g_special[0] && fn == NULL; k++)
			if (strcmp(g_special[k].name, name) == 0)
				fn = g_special[k].fn;
		for (size_t k = 0; k < sizeof g_sigs / sizeof g_sigs[0] && fn == NULL; k++)
			if (strcmp(g_sigs[k].kinds, kinds) == 0)
				fn = g_sigs[k].fn;
		JNINativeMethod nm = { name, sig, fn };
		if (fn == NULL || (*e)->RegisterNatives(e, ev, &nm, 1) != 0) {
			(*e)->ExceptionClear(e);
			fprintf(stderr, "docofficeSDK: cannot bind %s%s\n", name, sig);
			failed++;
		} else {
			bound++;
		}
	}
	if (g_trace)
		fprintf(stderr, "docofficeSDK: bound %d native methods of EvNative, %d failed\n", bound, failed);
	return failed ? JNI_ERR : JNI_VERSION_1_6;
}
