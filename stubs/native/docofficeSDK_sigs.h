/* Generated from EvNative by gensigs.py: one default function per parameter list (kinds: i z s c b j f d, S String, O object). */
static jlong f_(JNIEnv*e,jobject o){TR(e,"",NULL);return 0;}
static jlong f_O(JNIEnv*e,jobject o,jobject a0){TR(e,"O",((jvalue[]){{.l=a0}}));return 0;}
static jlong f_S(JNIEnv*e,jobject o,jstring a0){TR(e,"S",((jvalue[]){{.l=a0}}));return 0;}
static jlong f_i(JNIEnv*e,jobject o,jint a0){TR(e,"i",((jvalue[]){{.i=a0}}));return 0;}
static jlong f_j(JNIEnv*e,jobject o,jlong a0){TR(e,"j",((jvalue[]){{.j=a0}}));return 0;}
static jlong f_s(JNIEnv*e,jobject o,jshort a0){TR(e,"s",((jvalue[]){{.s=a0}}));return 0;}
static jlong f_z(JNIEnv*e,jobject o,jboolean a0){TR(e,"z",((jvalue[]){{.z=a0}}));return 0;}
static jlong f_OO(JNIEnv*e,jobject o,jobject a0,jobject a1){TR(e,"OO",((jvalue[]){{.l=a0},{.l=a1}}));return 0;}
static jlong f_OS(JNIEnv*e,jobject o,jobject a0,jstring a1){TR(e,"OS",((jvalue[]){{.l=a0},{.l=a1}}));return 0;}
static jlong f_Oi(JNIEnv*e,jobject o,jobject a0,jint a1){TR(e,"Oi",((jvalue[]){{.l=a0},{.i=a1}}));return 0;}
static jlong f_Os(JNIEnv*e,jobject o,jobject a0,jshort a1){TR(e,"Os",((jvalue[]){{.l=a0},{.s=a1}}));return 0;}
static jlong f_Oz(JNIEnv*e,jobject o,jobject a0,jboolean a1){TR(e,"Oz",((jvalue[]){{.l=a0},{.z=a1}}));return 0;}
static jlong f_SS(JNIEnv*e,jobject o,jstring a0,jstring a1){TR(e,"SS",((jvalue[]){{.l=a0},{.l=a1}}));return 0;}
static jlong f_Si(JNIEnv*e,jobject o,jstring a0,jint a1){TR(e,"Si",((jvalue[]){{.l=a0},{.i=a1}}));return 0;}
static jlong f_Sj(JNIEnv*e,jobject o,jstring a0,jlong a1){TR(e,"Sj",((jvalue[]){{.l=a0},{.j=a1}}));return 0;}
static jlong f_Sz(JNIEnv*e,jobject o,jstring a0,jboolean a1){TR(e,"Sz",((jvalue[]){{.l=a0},{.z=a1}}));return 0;}
static jlong f_iO(JNIEnv*e,jobject o,jint a0,jobject a1){TR(e,"iO",((jvalue[]){{.i=a0},{.l=a1}}));return 0;}
static jlong f_iS(JNIEnv*e,jobject o,jint a0,jstring a1){TR(e,"iS",((jvalue[]){{.i=a0},{.l=a1}}));return 0;}
static jlong f_ii(JNIEnv*e,jobject o,jint a0,jint a1){TR(e,"ii",((jvalue[]){{.i=a0},{.i=a1}}));return 0;}
static jlong f_iz(JNIEnv*e,jobject o,jint a0,jboolean a1){TR(e,"iz",((jvalue[]){{.i=a0},{.z=a1}}));return 0;}
static jlong f_sS(JNIEnv*e,jobject o,jshort a0,jstring a1){TR(e,"sS",((jvalue[]){{.s=a0},{.l=a1}}));return 0;}
static jlong f_zO(JNIEnv*e,jobject o,jboolean a0,jobject a1){TR(e,"zO",((jvalue[]){{.z=a0},{.l=a1}}));return 0;}
static jlong f_zi(JNIEnv*e,jobject o,jboolean a0,jint a1){TR(e,"zi",((jvalue[]){{.z=a0},{.i=a1}}));return 0;}
static jlong f_zz(JNIEnv*e,jobject o,jboolean a0,jboolean a1){TR(e,"zz",((jvalue[]){{.z=a0},{.z=a1}}));return 0;}
static jlong f_OOi(JNIEnv*e,jobject o,jobject a0,jobject a1,jint a2){TR(e,"OOi",((jvalue[]){{.l=a0},{.l=a1},{.i=a2}}));return 0;}
static jlong f_OOz(JNIEnv*e,jobject o,jobject a0,jobject a1,jboolean a2){TR(e,"OOz",((jvalue[]){{.l=a0},{.l=a1},{.z=a2}}));return 0;}
static jlong f_Ozz(JNIEnv*e,jobject o,jobject a0,jboolean a1,jboolean a2){TR(e,"Ozz",((jvalue[]){{.l=a0},{.z=a1},{.z=a2}}));return 0;}
static jlong f_SOi(JNIEnv*e,jobject o,jstring a0,jobject a1,jint a2){TR(e,"SOi",((jvalue[]){{.l=a0},{.l=a1},{.i=a2}}));return 0;}
static jlong f_Sii(JNIEnv*e,jobject o,jstring a0,jint a1,jint a2){TR(e,"Sii",((jvalue[]){{.l=a0},{.i=a1},{.i=a2}}));return 0;}
static jlong f_Siz(JNIEnv*e,jobject o,jstring a0,jint a1,jboolean a2){TR(e,"Siz",((jvalue[]){{.l=a0},{.i=a1},{.z=a2}}));return 0;}
static jlong f_Szi(JNIEnv*e,jobject o,jstring a0,jboolean a1,jint a2){TR(e,"Szi",((jvalue[]){{.l=a0},{.z=a1},{.i=a2}}));return 0;}
static jlong f_iOi(JNIEnv*e,jobject o,jint a0,jobject a1,jint a2){TR(e,"iOi",((jvalue[]){{.i=a0},{.l=a1},{.i=a2}}));return 0;}
static jlong f_iSi(JNIEnv*e,jobject o,jint a0,jstring a1,jint a2){TR(e,"iSi",((jvalue[]){{.i=a0},{.l=a1},{.i=a2}}));return 0;}
static jlong f_iiO(JNIEnv*e,jobject o,jint a0,jint a1,jobject a2){TR(e,"iiO",((jvalue[]){{.i=a0},{.i=a1},{.l=a2}}));return 0;}
static jlong f_iiS(JNIEnv*e,jobject o,jint a0,jint a1,jstring a2){TR(e,"iiS",((jvalue[]){{.i=a0},{.i=a1},{.l=a2}}));return 0;}
static jlong f_iii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2){TR(e,"iii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2}}));return 0;}
static jlong f_iiz(JNIEnv*e,jobject o,jint a0,jint a1,jboolean a2){TR(e,"iiz",((jvalue[]){{.i=a0},{.i=a1},{.z=a2}}));return 0;}
static jlong f_izO(JNIEnv*e,jobject o,jint a0,jboolean a1,jobject a2){TR(e,"izO",((jvalue[]){{.i=a0},{.z=a1},{.l=a2}}));return 0;}
static jlong f_izi(JNIEnv*e,jobject o,jint a0,jboolean a1,jint a2){TR(e,"izi",((jvalue[]){{.i=a0},{.z=a1},{.i=a2}}));return 0;}
static jlong f_izz(JNIEnv*e,jobject o,jint a0,jboolean a1,jboolean a2){TR(e,"izz",((jvalue[]){{.i=a0},{.z=a1},{.z=a2}}));return 0;}
static jlong f_jiO(JNIEnv*e,jobject o,jlong a0,jint a1,jobject a2){TR(e,"jiO",((jvalue[]){{.j=a0},{.i=a1},{.l=a2}}));return 0;}
static jlong f_Ozii(JNIEnv*e,jobject o,jobject a0,jboolean a1,jint a2,jint a3){TR(e,"Ozii",((jvalue[]){{.l=a0},{.z=a1},{.i=a2},{.i=a3}}));return 0;}
static jlong f_SSss(JNIEnv*e,jobject o,jstring a0,jstring a1,jshort a2,jshort a3){TR(e,"SSss",((jvalue[]){{.l=a0},{.l=a1},{.s=a2},{.s=a3}}));return 0;}
static jlong f_SSzS(JNIEnv*e,jobject o,jstring a0,jstring a1,jboolean a2,jstring a3){TR(e,"SSzS",((jvalue[]){{.l=a0},{.l=a1},{.z=a2},{.l=a3}}));return 0;}
static jlong f_iSiS(JNIEnv*e,jobject o,jint a0,jstring a1,jint a2,jstring a3){TR(e,"iSiS",((jvalue[]){{.i=a0},{.l=a1},{.i=a2},{.l=a3}}));return 0;}
static jlong f_iSii(JNIEnv*e,jobject o,jint a0,jstring a1,jint a2,jint a3){TR(e,"iSii",((jvalue[]){{.i=a0},{.l=a1},{.i=a2},{.i=a3}}));return 0;}
static jlong f_iifi(JNIEnv*e,jobject o,jint a0,jint a1,jfloat a2,jint a3){TR(e,"iifi",((jvalue[]){{.i=a0},{.i=a1},{.f=a2},{.i=a3}}));return 0;}
static jlong f_iiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3){TR(e,"iiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3}}));return 0;}
static jlong f_iiij(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jlong a3){TR(e,"iiij",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.j=a3}}));return 0;}
static jlong f_iiiz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jboolean a3){TR(e,"iiiz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.z=a3}}));return 0;}
static jlong f_ijOj(JNIEnv*e,jobject o,jint a0,jlong a1,jobject a2,jlong a3){TR(e,"ijOj",((jvalue[]){{.i=a0},{.j=a1},{.l=a2},{.j=a3}}));return 0;}
static jlong f_ijzz(JNIEnv*e,jobject o,jint a0,jlong a1,jboolean a2,jboolean a3){TR(e,"ijzz",((jvalue[]){{.i=a0},{.j=a1},{.z=a2},{.z=a3}}));return 0;}
static jlong f_siii(JNIEnv*e,jobject o,jshort a0,jint a1,jint a2,jint a3){TR(e,"siii",((jvalue[]){{.s=a0},{.i=a1},{.i=a2},{.i=a3}}));return 0;}
static jlong f_zzzS(JNIEnv*e,jobject o,jboolean a0,jboolean a1,jboolean a2,jstring a3){TR(e,"zzzS",((jvalue[]){{.z=a0},{.z=a1},{.z=a2},{.l=a3}}));return 0;}
static jlong f_zzzi(JNIEnv*e,jobject o,jboolean a0,jboolean a1,jboolean a2,jint a3){TR(e,"zzzi",((jvalue[]){{.z=a0},{.z=a1},{.z=a2},{.i=a3}}));return 0;}
static jlong f_zzzz(JNIEnv*e,jobject o,jboolean a0,jboolean a1,jboolean a2,jboolean a3){TR(e,"zzzz",((jvalue[]){{.z=a0},{.z=a1},{.z=a2},{.z=a3}}));return 0;}
static jlong f_OOOOi(JNIEnv*e,jobject o,jobject a0,jobject a1,jobject a2,jobject a3,jint a4){TR(e,"OOOOi",((jvalue[]){{.l=a0},{.l=a1},{.l=a2},{.l=a3},{.i=a4}}));return 0;}
static jlong f_SSOOi(JNIEnv*e,jobject o,jstring a0,jstring a1,jobject a2,jobject a3,jint a4){TR(e,"SSOOi",((jvalue[]){{.l=a0},{.l=a1},{.l=a2},{.l=a3},{.i=a4}}));return 0;}
static jlong f_SSOii(JNIEnv*e,jobject o,jstring a0,jstring a1,jobject a2,jint a3,jint a4){TR(e,"SSOii",((jvalue[]){{.l=a0},{.l=a1},{.l=a2},{.i=a3},{.i=a4}}));return 0;}
static jlong f_SSSSS(JNIEnv*e,jobject o,jstring a0,jstring a1,jstring a2,jstring a3,jstring a4){TR(e,"SSSSS",((jvalue[]){{.l=a0},{.l=a1},{.l=a2},{.l=a3},{.l=a4}}));return 0;}
static jlong f_SSSSz(JNIEnv*e,jobject o,jstring a0,jstring a1,jstring a2,jstring a3,jboolean a4){TR(e,"SSSSz",((jvalue[]){{.l=a0},{.l=a1},{.l=a2},{.l=a3},{.z=a4}}));return 0;}
static jlong f_SSzzi(JNIEnv*e,jobject o,jstring a0,jstring a1,jboolean a2,jboolean a3,jint a4){TR(e,"SSzzi",((jvalue[]){{.l=a0},{.l=a1},{.z=a2},{.z=a3},{.i=a4}}));return 0;}
static jlong f_iSSSz(JNIEnv*e,jobject o,jint a0,jstring a1,jstring a2,jstring a3,jboolean a4){TR(e,"iSSSz",((jvalue[]){{.i=a0},{.l=a1},{.l=a2},{.l=a3},{.z=a4}}));return 0;}
static jlong f_iSiSS(JNIEnv*e,jobject o,jint a0,jstring a1,jint a2,jstring a3,jstring a4){TR(e,"iSiSS",((jvalue[]){{.i=a0},{.l=a1},{.i=a2},{.l=a3},{.l=a4}}));return 0;}
static jlong f_iSifi(JNIEnv*e,jobject o,jint a0,jstring a1,jint a2,jfloat a3,jint a4){TR(e,"iSifi",((jvalue[]){{.i=a0},{.l=a1},{.i=a2},{.f=a3},{.i=a4}}));return 0;}
static jlong f_iiOOz(JNIEnv*e,jobject o,jint a0,jint a1,jobject a2,jobject a3,jboolean a4){TR(e,"iiOOz",((jvalue[]){{.i=a0},{.i=a1},{.l=a2},{.l=a3},{.z=a4}}));return 0;}
static jlong f_iiSzz(JNIEnv*e,jobject o,jint a0,jint a1,jstring a2,jboolean a3,jboolean a4){TR(e,"iiSzz",((jvalue[]){{.i=a0},{.i=a1},{.l=a2},{.z=a3},{.z=a4}}));return 0;}
static jlong f_iiiSS(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jstring a3,jstring a4){TR(e,"iiiSS",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.l=a3},{.l=a4}}));return 0;}
static jlong f_iiiSi(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jstring a3,jint a4){TR(e,"iiiSi",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.l=a3},{.i=a4}}));return 0;}
static jlong f_iiiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4){TR(e,"iiiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4}}));return 0;}
static jlong f_iiiis(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jshort a4){TR(e,"iiiis",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.s=a4}}));return 0;}
static jlong f_iiiiz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jboolean a4){TR(e,"iiiiz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.z=a4}}));return 0;}
static jlong f_iizOi(JNIEnv*e,jobject o,jint a0,jint a1,jboolean a2,jobject a3,jint a4){TR(e,"iizOi",((jvalue[]){{.i=a0},{.i=a1},{.z=a2},{.l=a3},{.i=a4}}));return 0;}
static jlong f_zzzzz(JNIEnv*e,jobject o,jboolean a0,jboolean a1,jboolean a2,jboolean a3,jboolean a4){TR(e,"zzzzz",((jvalue[]){{.z=a0},{.z=a1},{.z=a2},{.z=a3},{.z=a4}}));return 0;}
static jlong f_Siiiii(JNIEnv*e,jobject o,jstring a0,jint a1,jint a2,jint a3,jint a4,jint a5){TR(e,"Siiiii",((jvalue[]){{.l=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5}}));return 0;}
static jlong f_iSSSii(JNIEnv*e,jobject o,jint a0,jstring a1,jstring a2,jstring a3,jint a4,jint a5){TR(e,"iSSSii",((jvalue[]){{.i=a0},{.l=a1},{.l=a2},{.l=a3},{.i=a4},{.i=a5}}));return 0;}
static jlong f_iiiiSz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jstring a4,jboolean a5){TR(e,"iiiiSz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.l=a4},{.z=a5}}));return 0;}
static jlong f_iiiiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5){TR(e,"iiiiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5}}));return 0;}
static jlong f_iizzOO(JNIEnv*e,jobject o,jint a0,jint a1,jboolean a2,jboolean a3,jobject a4,jobject a5){TR(e,"iizzOO",((jvalue[]){{.i=a0},{.i=a1},{.z=a2},{.z=a3},{.l=a4},{.l=a5}}));return 0;}
static jlong f_Oizzzzz(JNIEnv*e,jobject o,jobject a0,jint a1,jboolean a2,jboolean a3,jboolean a4,jboolean a5,jboolean a6){TR(e,"Oizzzzz",((jvalue[]){{.l=a0},{.i=a1},{.z=a2},{.z=a3},{.z=a4},{.z=a5},{.z=a6}}));return 0;}
static jlong f_SiOiizi(JNIEnv*e,jobject o,jstring a0,jint a1,jobject a2,jint a3,jint a4,jboolean a5,jint a6){TR(e,"SiOiizi",((jvalue[]){{.l=a0},{.i=a1},{.l=a2},{.i=a3},{.i=a4},{.z=a5},{.i=a6}}));return 0;}
static jlong f_iSiiiii(JNIEnv*e,jobject o,jint a0,jstring a1,jint a2,jint a3,jint a4,jint a5,jint a6){TR(e,"iSiiiii",((jvalue[]){{.i=a0},{.l=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6}}));return 0;}
static jlong f_iiiiiSi(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jstring a5,jint a6){TR(e,"iiiiiSi",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.l=a5},{.i=a6}}));return 0;}
static jlong f_iiiiiiO(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jobject a6){TR(e,"iiiiiiO",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.l=a6}}));return 0;}
static jlong f_iiiiiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6){TR(e,"iiiiiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6}}));return 0;}
static jlong f_iiiiiiz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jboolean a6){TR(e,"iiiiiiz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.z=a6}}));return 0;}
static jlong f_iiziiji(JNIEnv*e,jobject o,jint a0,jint a1,jboolean a2,jint a3,jint a4,jlong a5,jint a6){TR(e,"iiziiji",((jvalue[]){{.i=a0},{.i=a1},{.z=a2},{.i=a3},{.i=a4},{.j=a5},{.i=a6}}));return 0;}
static jlong f_izzzzzz(JNIEnv*e,jobject o,jint a0,jboolean a1,jboolean a2,jboolean a3,jboolean a4,jboolean a5,jboolean a6){TR(e,"izzzzzz",((jvalue[]){{.i=a0},{.z=a1},{.z=a2},{.z=a3},{.z=a4},{.z=a5},{.z=a6}}));return 0;}
static jlong f_zzzffff(JNIEnv*e,jobject o,jboolean a0,jboolean a1,jboolean a2,jfloat a3,jfloat a4,jfloat a5,jfloat a6){TR(e,"zzzffff",((jvalue[]){{.z=a0},{.z=a1},{.z=a2},{.f=a3},{.f=a4},{.f=a5},{.f=a6}}));return 0;}
static jlong f_SOiizSzz(JNIEnv*e,jobject o,jstring a0,jobject a1,jint a2,jint a3,jboolean a4,jstring a5,jboolean a6,jboolean a7){TR(e,"SOiizSzz",((jvalue[]){{.l=a0},{.l=a1},{.i=a2},{.i=a3},{.z=a4},{.l=a5},{.z=a6},{.z=a7}}));return 0;}
static jlong f_iiSszzsi(JNIEnv*e,jobject o,jint a0,jint a1,jstring a2,jshort a3,jboolean a4,jboolean a5,jshort a6,jint a7){TR(e,"iiSszzsi",((jvalue[]){{.i=a0},{.i=a1},{.l=a2},{.s=a3},{.z=a4},{.z=a5},{.s=a6},{.i=a7}}));return 0;}
static jlong f_iiiiiiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6,jint a7){TR(e,"iiiiiiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7}}));return 0;}
static jlong f_iiiiiiiz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6,jboolean a7){TR(e,"iiiiiiiz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.z=a7}}));return 0;}
static jlong f_iziiiiii(JNIEnv*e,jobject o,jint a0,jboolean a1,jint a2,jint a3,jint a4,jint a5,jint a6,jint a7){TR(e,"iziiiiii",((jvalue[]){{.i=a0},{.z=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7}}));return 0;}
static jlong f_SOiizziiS(JNIEnv*e,jobject o,jstring a0,jobject a1,jint a2,jint a3,jboolean a4,jboolean a5,jint a6,jint a7,jstring a8){TR(e,"SOiizziiS",((jvalue[]){{.l=a0},{.l=a1},{.i=a2},{.i=a3},{.z=a4},{.z=a5},{.i=a6},{.i=a7},{.l=a8}}));return 0;}
static jlong f_SiiiSiiii(JNIEnv*e,jobject o,jstring a0,jint a1,jint a2,jint a3,jstring a4,jint a5,jint a6,jint a7,jint a8){TR(e,"SiiiSiiii",((jvalue[]){{.l=a0},{.i=a1},{.i=a2},{.i=a3},{.l=a4},{.i=a5},{.i=a6},{.i=a7},{.i=a8}}));return 0;}
static jlong f_Siiiiiiii(JNIEnv*e,jobject o,jstring a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6,jint a7,jint a8){TR(e,"Siiiiiiii",((jvalue[]){{.l=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7},{.i=a8}}));return 0;}
static jlong f_Szzzzziii(JNIEnv*e,jobject o,jstring a0,jboolean a1,jboolean a2,jboolean a3,jboolean a4,jboolean a5,jint a6,jint a7,jint a8){TR(e,"Szzzzziii",((jvalue[]){{.l=a0},{.z=a1},{.z=a2},{.z=a3},{.z=a4},{.z=a5},{.i=a6},{.i=a7},{.i=a8}}));return 0;}
static jlong f_iiiSizOzS(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jstring a3,jint a4,jboolean a5,jobject a6,jboolean a7,jstring a8){TR(e,"iiiSizOzS",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.l=a3},{.i=a4},{.z=a5},{.l=a6},{.z=a7},{.l=a8}}));return 0;}
static jlong f_iiiiffffz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jfloat a4,jfloat a5,jfloat a6,jfloat a7,jboolean a8){TR(e,"iiiiffffz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.f=a4},{.f=a5},{.f=a6},{.f=a7},{.z=a8}}));return 0;}
static jlong f_iiiiiiizz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6,jboolean a7,jboolean a8){TR(e,"iiiiiiizz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.z=a7},{.z=a8}}));return 0;}
static jlong f_iiiiiizzi(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jboolean a6,jboolean a7,jint a8){TR(e,"iiiiiizzi",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.z=a6},{.z=a7},{.i=a8}}));return 0;}
static jlong f_iiiijjiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jlong a4,jlong a5,jint a6,jint a7,jint a8){TR(e,"iiiijjiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.j=a4},{.j=a5},{.i=a6},{.i=a7},{.i=a8}}));return 0;}
static jlong f_zzzzzzzzi(JNIEnv*e,jobject o,jboolean a0,jboolean a1,jboolean a2,jboolean a3,jboolean a4,jboolean a5,jboolean a6,jboolean a7,jint a8){TR(e,"zzzzzzzzi",((jvalue[]){{.z=a0},{.z=a1},{.z=a2},{.z=a3},{.z=a4},{.z=a5},{.z=a6},{.z=a7},{.i=a8}}));return 0;}
static jlong f_OOOOOOOOii(JNIEnv*e,jobject o,jobject a0,jobject a1,jobject a2,jobject a3,jobject a4,jobject a5,jobject a6,jobject a7,jint a8,jint a9){TR(e,"OOOOOOOOii",((jvalue[]){{.l=a0},{.l=a1},{.l=a2},{.l=a3},{.l=a4},{.l=a5},{.l=a6},{.l=a7},{.i=a8},{.i=a9}}));return 0;}
static jlong f_iiiSiiiiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jstring a3,jint a4,jint a5,jint a6,jint a7,jint a8,jint a9){TR(e,"iiiSiiiiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.l=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7},{.i=a8},{.i=a9}}));return 0;}
static jlong f_SSiiiiiidii(JNIEnv*e,jobject o,jstring a0,jstring a1,jint a2,jint a3,jint a4,jint a5,jint a6,jint a7,jdouble a8,jint a9,jint a10){TR(e,"SSiiiiiidii",((jvalue[]){{.l=a0},{.l=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7},{.d=a8},{.i=a9},{.i=a10}}));return 0;}
static jlong f_iiiiiiiiiii(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6,jint a7,jint a8,jint a9,jint a10){TR(e,"iiiiiiiiiii",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7},{.i=a8},{.i=a9},{.i=a10}}));return 0;}
static jlong f_iiiiiiiiiiz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6,jint a7,jint a8,jint a9,jboolean a10){TR(e,"iiiiiiiiiiz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7},{.i=a8},{.i=a9},{.z=a10}}));return 0;}
static jlong f_iiiiiiiiiiiiz(JNIEnv*e,jobject o,jint a0,jint a1,jint a2,jint a3,jint a4,jint a5,jint a6,jint a7,jint a8,jint a9,jint a10,jint a11,jboolean a12){TR(e,"iiiiiiiiiiiiz",((jvalue[]){{.i=a0},{.i=a1},{.i=a2},{.i=a3},{.i=a4},{.i=a5},{.i=a6},{.i=a7},{.i=a8},{.i=a9},{.i=a10},{.i=a11},{.z=a12}}));return 0;}
static const struct { const char *kinds; void *fn; } g_sigs[] = {
{"",(void*)f_},{"O",(void*)f_O},{"S",(void*)f_S},{"i",(void*)f_i},{"j",(void*)f_j},{"s",(void*)f_s},{"z",(void*)f_z},{"OO",(void*)f_OO},{"OS",(void*)f_OS},{"Oi",(void*)f_Oi},{"Os",(void*)f_Os},{"Oz",(void*)f_Oz},{"SS",(void*)f_SS},{"Si",(void*)f_Si},{"Sj",(void*)f_Sj},{"Sz",(void*)f_Sz},{"iO",(void*)f_iO},{"iS",(void*)f_iS},{"ii",(void*)f_ii},{"iz",(void*)f_iz},{"sS",(void*)f_sS},{"zO",(void*)f_zO},{"zi",(void*)f_zi},{"zz",(void*)f_zz},{"OOi",(void*)f_OOi},{"OOz",(void*)f_OOz},{"Ozz",(void*)f_Ozz},{"SOi",(void*)f_SOi},{"Sii",(void*)f_Sii},{"Siz",(void*)f_Siz},{"Szi",(void*)f_Szi},{"iOi",(void*)f_iOi},{"iSi",(void*)f_iSi},{"iiO",(void*)f_iiO},{"iiS",(void*)f_iiS},{"iii",(void*)f_iii},{"iiz",(void*)f_iiz},{"izO",(void*)f_izO},{"izi",(void*)f_izi},{"izz",(void*)f_izz},{"jiO",(void*)f_jiO},{"Ozii",(void*)f_Ozii},{"SSss",(void*)f_SSss},{"SSzS",(void*)f_SSzS},{"iSiS",(void*)f_iSiS},{"iSii",(void*)f_iSii},{"iifi",(void*)f_iifi},{"iiii",(void*)f_iiii},{"iiij",(void*)f_iiij},{"iiiz",(void*)f_iiiz},{"ijOj",(void*)f_ijOj},{"ijzz",(void*)f_ijzz},{"siii",(void*)f_siii},{"zzzS",(void*)f_zzzS},{"zzzi",(void*)f_zzzi},{"zzzz",(void*)f_zzzz},{"OOOOi",(void*)f_OOOOi},{"SSOOi",(void*)f_SSOOi},{"SSOii",(void*)f_SSOii},{"SSSSS",(void*)f_SSSSS},{"SSSSz",(void*)f_SSSSz},{"SSzzi",(void*)f_SSzzi},{"iSSSz",(void*)f_iSSSz},{"iSiSS",(void*)f_iSiSS},{"iSifi",(void*)f_iSifi},{"iiOOz",(void*)f_iiOOz},{"iiSzz",(void*)f_iiSzz},{"iiiSS",(void*)f_iiiSS},{"iiiSi",(void*)f_iiiSi},{"iiiii",(void*)f_iiiii},{"iiiis",(void*)f_iiiis},{"iiiiz",(void*)f_iiiiz},{"iizOi",(void*)f_iizOi},{"zzzzz",(void*)f_zzzzz},{"Siiiii",(void*)f_Siiiii},{"iSSSii",(void*)f_iSSSii},{"iiiiSz",(void*)f_iiiiSz},{"iiiiii",(void*)f_iiiiii},{"iizzOO",(void*)f_iizzOO},{"Oizzzzz",(void*)f_Oizzzzz},{"SiOiizi",(void*)f_SiOiizi},{"iSiiiii",(void*)f_iSiiiii},{"iiiiiSi",(void*)f_iiiiiSi},{"iiiiiiO",(void*)f_iiiiiiO},{"iiiiiii",(void*)f_iiiiiii},{"iiiiiiz",(void*)f_iiiiiiz},{"iiziiji",(void*)f_iiziiji},{"izzzzzz",(void*)f_izzzzzz},{"zzzffff",(void*)f_zzzffff},{"SOiizSzz",(void*)f_SOiizSzz},{"iiSszzsi",(void*)f_iiSszzsi},{"iiiiiiii",(void*)f_iiiiiiii},{"iiiiiiiz",(void*)f_iiiiiiiz},{"iziiiiii",(void*)f_iziiiiii},{"SOiizziiS",(void*)f_SOiizziiS},{"SiiiSiiii",(void*)f_SiiiSiiii},{"Siiiiiiii",(void*)f_Siiiiiiii},{"Szzzzziii",(void*)f_Szzzzziii},{"iiiSizOzS",(void*)f_iiiSizOzS},{"iiiiffffz",(void*)f_iiiiffffz},{"iiiiiiizz",(void*)f_iiiiiiizz},{"iiiiiizzi",(void*)f_iiiiiizzi},{"iiiijjiii",(void*)f_iiiijjiii},{"zzzzzzzzi",(void*)f_zzzzzzzzi},{"OOOOOOOOii",(void*)f_OOOOOOOOii},{"iiiSiiiiii",(void*)f_iiiSiiiiii},{"SSiiiiiidii",(void*)f_SSiiiiiidii},{"iiiiiiiiiii",(void*)f_iiiiiiiiiii},{"iiiiiiiiiiz",(void*)f_iiiiiiiiiiz},{"iiiiiiiiiiiiz",(void*)f_iiiiiiiiiiiiz},
};
