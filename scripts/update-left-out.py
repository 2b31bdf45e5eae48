#!/usr/bin/env python3
"""Finds the files that compile: runs kotlinc and javac (as the build does) over src/main/java and
stubs/ less a set of left-out files, adds every file that reports an error to the set, and repeats
until both pass. Starts from nothing left out; --resume goes on from its last run.
Usage: python3 scripts/update-left-out.py . [--write] [--resume] [--only-kotlin]
Needs `mvn -q generate-sources` first (R classes, AAR classes in target/classes).
--write puts the list, each file with its first error, into README.md (the build reads it there);
else it goes to target/fixpoint[$FIXPOINT_NAME]-excluded.txt; each pass's compiler output is kept in
target/fixpoint[$FIXPOINT_NAME]-log-<pass>-<kotlin|java>.txt."""
import os, re, subprocess, sys, shutil, glob
repo = os.path.abspath(sys.argv[1]); args = sys.argv[2:]
M2 = os.path.expanduser('~/.m2/repository')
KCP = ':'.join([f'{M2}/org/jetbrains/kotlin/kotlin-compiler-embeddable/1.7.22/kotlin-compiler-embeddable-1.7.22.jar',
  f'{M2}/org/jetbrains/kotlin/kotlin-stdlib/1.7.22/kotlin-stdlib-1.7.22.jar',
  f'{M2}/org/jetbrains/kotlin/kotlin-stdlib-common/1.7.22/kotlin-stdlib-common-1.7.22.jar',
  f'{M2}/org/jetbrains/kotlin/kotlin-script-runtime/1.7.22/kotlin-script-runtime-1.7.22.jar',
  f'{M2}/org/jetbrains/kotlin/kotlin-reflect/1.7.22/kotlin-reflect-1.7.22.jar',
  f'{M2}/org/jetbrains/kotlin/kotlin-daemon-embeddable/1.7.22/kotlin-daemon-embeddable-1.7.22.jar',
  f'{M2}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
  f'{M2}/org/jetbrains/annotations/13.0/annotations-13.0.jar', f'{M2}/net/java/dev/jna/jna/5.6.0/jna-5.6.0.jar'])
cpfile = os.path.join(repo, 'target/fixpoint-cp.txt')
if not os.path.exists(cpfile):
    subprocess.run(['mvn','-B','-q','dependency:build-classpath','-Dmdep.outputFile='+cpfile,'-Dmdep.includeScope=compile'],cwd=repo,check=True,stdout=subprocess.DEVNULL)
LIBCP = ':'.join([os.path.join(repo,'target/classes')] + [j for j in open(cpfile).read().strip().split(':') if j.endswith('.jar') and 'testparameterinjector' not in j])
work = os.path.join(repo, 'target/fixpoint' + os.environ.get('FIXPOINT_NAME', ''))
roots = [('src/main/java', os.path.join(repo,'src/main/java')), ('stubs', os.path.join(repo,'stubs'))]
allfiles = {}
for pre, root in roots:
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if f.endswith(('.java','.kt')):
                rel = os.path.relpath(os.path.join(dp,f), root)
                allfiles[rel] = pre + '/' + rel
excluded = set()
if '--from-current' in args:
    for l in open(os.path.join(repo,'README.md')):
        mm = re.match(r'^- `((?:src/main/java|stubs)/[^`]+)`: ', l)
        if mm: excluded.add(re.sub(r'^(src/main/java|stubs)/','',mm.group(1)))
classindex = {}
for rel, full in allfiles.items():
    try: t = open(os.path.join(repo, full), errors='replace').read()
    except: continue
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M); pkg = m.group(1) if m else ''
    for c in re.findall(r'\b(?:class|interface|object|enum)\s+(\w+)', t):
        classindex.setdefault(pkg + '.' + c, set()).add(rel)
def farm():
    src = os.path.join(work,'src'); shutil.rmtree(work, ignore_errors=True); os.makedirs(src)
    for rel, full in allfiles.items():
        if rel in excluded: continue
        d = os.path.join(src, os.path.dirname(rel)); os.makedirs(d, exist_ok=True)
        os.symlink(os.path.join(repo, full), os.path.join(src, rel))
    return src
reasons = {}
def errfiles(out, src):
    bad = set()
    for m in re.finditer(r'^(?:\S*?)?(/?[\w./$-]+\.(?:kt|java)):\d+(?::\d+)?: error: (.*)$', out, re.M):
        p = m.group(1); i = p.find(work + '/src/'); f = None
        if i >= 0: f = p[i+len(work + '/src/'):]
        elif p.startswith('src/'): f = p[4:]
        if f:
            msg = m.group(2).strip()
            sym = re.search(r'^\s*symbol:\s+(.*)$', out[m.end():m.end()+600], re.M)
            if msg.startswith('cannot find symbol') and sym: msg = 'cannot find symbol ' + sym.group(1).strip()
            bad.add(f); reasons.setdefault(f, msg[:110])
    for m in re.finditer(r'class ([\w.$]+), unresolved supertypes', out):
        fq = m.group(1).replace('$','.')
        while fq:
            if fq in classindex:
                bad |= classindex[fq]
                for f in classindex[fq]: reasons.setdefault(f, 'unresolved supertype ' + out[m.end():m.end()+200].split('\n')[0].strip(' :'))
                break
            fq = fq.rpartition('.')[0]
    return {b for b in bad if b in allfiles}
GEN = os.path.join(repo,'target/generated-sources/r')
state = work + '-state.txt'
if '--resume' in args and os.path.exists(state):
    excluded |= set(l.strip() for l in open(state) if l.strip())
it = 0
while True:
    it += 1
    open(state,'w').write('\n'.join(sorted(excluded)))
    for old in glob.glob(f'{work}-log-{it}-*.txt'): os.remove(old)
    src = farm()
    kout = os.path.join(work,'kotlin-classes'); os.makedirs(kout)
    kts = [r for r in allfiles if r.endswith('.kt') and r not in excluded]
    r = subprocess.run(['java','-Xss8m','-Xmx2500m','-cp',KCP,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-nowarn',
        '-jvm-target','17','-module-name','ordering','-Xskip-metadata-version-check','-Xnullability-annotations=@android.annotation:warn',
        '-Xplugin='+os.path.join(repo,'target/kotlin-plugins/kotlin-android-extensions.jar'),
        '-P','plugin:org.jetbrains.kotlin.android:package=com.welmeto.ordering',
        '-P','plugin:org.jetbrains.kotlin.android:variant=main;'+os.path.join(repo,'src/main/res'),
        '-d',kout,'-cp',LIBCP,src,GEN], capture_output=True, text=True, cwd=work)
    out = r.stdout + r.stderr
    open(f'{work}-log-{it}-kotlin.txt', 'w').write(out)
    bad = errfiles(out, src)
    if r.returncode != 0:
        if not bad:
            print(out[:12000]); sys.exit('kotlinc failed with no file to blame')
        excluded |= bad; print(f'[{it}] kotlin: +{len(bad)} excluded ({len(excluded)})', flush=True); continue
    if '--only-kotlin' in args: break
    javas = [os.path.join(src, r_) for r_ in allfiles if r_.endswith('.java') and r_ not in excluded]
    javas += glob.glob(GEN + '/**/*.java', recursive=True)
    open(os.path.join(work,'javafiles'),'w').write('\n'.join(javas))
    jout = os.path.join(work,'java-classes'); os.makedirs(jout)
    r = subprocess.run(['javac','-J-Xmx2500m','--release','17','-proc:none','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-d',jout,
        '-cp',kout+':'+LIBCP,'@'+os.path.join(work,'javafiles')], capture_output=True, text=True, cwd=work)
    out = r.stdout + r.stderr
    open(f'{work}-log-{it}-java.txt', 'w').write(out)
    bad = errfiles(out, src)
    if r.returncode != 0:
        if not bad:
            print(out[:12000]); sys.exit('javac failed with no file to blame')
        excluded |= bad; print(f'[{it}] java: +{len(bad)} excluded ({len(excluded)})', flush=True); continue
    break
res = sorted(allfiles[e] for e in excluded)
print(f'compiles: {len(allfiles)-len(excluded)} of {len(allfiles)}; excluded {len(excluded)}')
if '--write' in args:
    readme = os.path.join(repo,'README.md'); rt = open(readme).read()
    a = rt.index('<!-- excluded:begin -->'); b = rt.index('<!-- excluded:end -->')
    old = {}
    for l in rt[a:b].splitlines():
        mm = re.match(r'^- `([^`]+)`: (.*)$', l)
        if mm: old[mm.group(1)] = mm.group(2)
    lines = []
    for e in sorted(excluded, key=lambda e: allfiles[e]):
        why = reasons.get(e) or old.get(allfiles[e]) or 'needs a file that is left out'
        lines.append(f'- `{allfiles[e]}`: {why}')
    open(readme,'w').write(rt[:a] + '<!-- excluded:begin -->\n' + '\n'.join(lines) + '\n' + rt[b:])
else:
    open(work + '-excluded.txt','w').write('\n'.join(res)+'\n')
