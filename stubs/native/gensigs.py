# Regenerate: javap -p -s -cp <classes> com.privenex.office.evengine.EvNative > javap.txt; python3 gensigs.py javap.txt docofficeSDK_sigs.h
# Generates stubs/native/docofficeSDK_sigs.h from `javap -p -s EvNative` output: one default
# function per distinct parameter list of EvNative's native methods.
import re,sys
L=open(sys.argv[1]).read().split('\n')
K={'I':'i','Z':'z','S':'s','C':'c','B':'b','J':'j','F':'f','D':'d'}
CT={'i':'jint','z':'jboolean','s':'jshort','c':'jchar','b':'jbyte','j':'jlong','f':'jfloat','d':'jdouble','S':'jstring','O':'jobject'}
def kinds(a):
    out=[];i=0
    while i<len(a):
        c=a[i]
        if c=='[':
            j=i
            while a[j]=='[': j+=1
            if a[j]=='L': j=a.index(';',j)
            out.append('O'); i=j+1
        elif c=='L':
            j=a.index(';',i); out.append('S' if a[i:j+1]=='Ljava/lang/String;' else 'O'); i=j+1
        else: out.append(K[c]); i+=1
    return ''.join(out)
ks=set()
for i,l in enumerate(L):
    if ' native ' in l:
        d=L[i+1].strip().replace('descriptor: ','')
        ks.add(kinds(re.match(r'\((.*)\)',d).group(1)))
out=['/* Generated from EvNative by gensigs.py: one default function per parameter list (kinds: i z s c b j f d, S String, O object). */\n']
for k in sorted(ks,key=lambda x:(len(x),x)):
    params=''.join(',%s a%d'%(CT[c],n) for n,c in enumerate(k))
    vals=','.join('{.%s=a%d}'%({'S':'l','O':'l'}.get(c,c),n) for n,c in enumerate(k))
    arr='((jvalue[]){%s})'%vals if k else 'NULL'
    out.append('static jlong f_%s(JNIEnv*e,jobject o%s){TR(e,"%s",%s);return 0;}\n'%(k,params,k,arr))
out.append('static const struct { const char *kinds; void *fn; } g_sigs[] = {\n')
out.append(''.join('{"%s",(void*)f_%s},'%(k,k) for k in sorted(ks,key=lambda x:(len(x),x))))
out.append('\n};\n')
open(sys.argv[2],'w').write(''.join(out))
