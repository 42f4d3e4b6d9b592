#!/usr/bin/env python3
"""fixpoint.py WORKTREE [--try-all | --try FILE ...]

Finds the largest set of sources that compiles (kotlinc, then javac) in WORKTREE, starting from the files already
in the build (all files of src/main/java and stubs/ not named in tools/out-of-build.txt) plus the candidates
(--try: listed files, paths relative to the worktree; --try-all: every file of the list). Files with errors are
dropped (candidates first) until kotlinc and javac both pass; then tools/out-of-build.txt is rewritten
(files that stay out keep their reason; dropped baseline files are reported).
It runs generate-sources when target/lib-classes (a copy of the unpacked library classes) is missing: delete
that folder after resources change, so that R is made anew. A developer's tool, not part of the build.
"""
import os, re, subprocess, sys, shutil, time

wt = os.path.abspath(sys.argv[1])
args = sys.argv[2:]
LIST = os.path.join(wt, 'tools/out-of-build.txt')
T = os.path.join(wt, 'target')
ENV = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '') + ' -Xmx3g')

def read_list():
    head, entries = [], {}
    for line in open(LIST, encoding='utf-8'):
        line = line.rstrip('\n')
        if not line.strip() or line.startswith('#'):
            head.append(line); continue
        p, _, why = line.partition('\t')
        entries[p.strip()] = why or 'does not compile yet'
    return head, entries

def write_list(head, entries):
    with open(LIST, 'w', encoding='utf-8') as f:
        for h in head: f.write(h + '\n')
        for p in sorted(entries): f.write(p + '\t' + entries[p] + '\n')

def run(cmd, **kw):
    return subprocess.run(cmd, cwd=wt, capture_output=True, text=True, env=ENV, **kw)

def all_sources():
    out = []
    for root in ('src/main/java', 'stubs'):
        for r, ds, fs in os.walk(os.path.join(wt, root)):
            for f in fs: out.append(os.path.relpath(os.path.join(r, f), wt))
    return set(out)

def to_repo(path):
    """target/app-src/x -> src/main/java/x or stubs/x"""
    app = os.path.join(T, 'app-src') + '/'
    if not path.startswith(app): return None
    rel = path[len(app):]
    for root in ('stubs', 'src/main/java'):
        if os.path.exists(os.path.join(wt, root, rel)): return os.path.join(root, rel)
    return 'src/main/java/' + rel

if not os.path.isdir(os.path.join(T, 'aapt')) or not os.path.isdir(os.path.join(T, 'lib-classes')):
    print('[fixpoint] generate-sources ...', flush=True)
    shutil.rmtree(os.path.join(T, 'classes'), ignore_errors=True)  # no app classes of an earlier build in the snapshot
    r = run(['mvn', '-B', '-o', '-q', 'generate-sources'])
    if r.returncode: print(r.stdout[-5000:], r.stderr[-3000:]); sys.exit(1)
    if os.path.isdir(os.path.join(T, 'lib-classes')): shutil.rmtree(os.path.join(T, 'lib-classes'))
    shutil.copytree(os.path.join(T, 'classes'), os.path.join(T, 'lib-classes'), symlinks=True)
if not os.path.exists(os.path.join(T, 'cp.txt')):
    run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=compile', '-Dmdep.outputFile=' + os.path.join(T, 'cp.txt')])

head, entries = read_list()
orig = dict(entries)
if '--try-all' in args: cands = set(entries)
elif '--try' in args: cands = set(a for a in args[args.index('--try') + 1:] if not a.startswith('--'))
else: cands = set()
for c in cands: entries.pop(c, None)
everything = all_sources()
dropped_base = []

def drop(files, why):
    files = set(files)
    cf = files & cands
    todo = cf if cf else files
    for f in todo:
        if f not in cands: dropped_base.append(f)
        cands.discard(f)
        entries[f] = orig.get(f, why)
    return len(todo)

jars = [p for p in open(os.path.join(T, 'cp.txt')).read().strip().split(':') if p.endswith('.jar')]
it = 0
while True:
    it += 1
    write_list(head, entries)
    r = run(['java', 'tools/SourceSet.java', wt, LIST, os.path.join(T, 'app-src'), 'src/main/java', 'stubs'])
    shutil.rmtree(os.path.join(T, 'classes'))
    shutil.copytree(os.path.join(T, 'lib-classes'), os.path.join(T, 'classes'), symlinks=True)
    t0 = time.time()
    r = run(['mvn', '-B', '-o', 'kotlin:compile@compile'])
    log = r.stdout
    if 'BUILD FAILURE' in log: log = log[:log.index('BUILD FAILURE')]
    open(os.path.join(T, f'fixpoint-kotlinc-{it}.log'), 'w').write(log)
    bad = set()
    for m in re.finditer(r'\[ERROR\] file://(/\S+?\.(?:kt|java)):\d+:\d+', log):
        f = to_repo(m.group(1))
        if f: bad.add(f)
    if r.returncode and not bad:
        print(r.stdout[-6000:]); sys.exit(1)
    n_in = len(everything) - len(entries)
    print(f'[fixpoint] it {it}: kotlinc {time.time()-t0:.0f}s, {n_in} in build, {len(bad)} files with errors', flush=True)
    if bad:
        drop(bad, 'kotlinc errors'); continue
    srcs = []
    for root in (os.path.join(T, 'app-src'), os.path.join(T, 'generated-sources/aapt')):
        for rr, ds, fs in os.walk(root):
            srcs += [os.path.join(rr, f) for f in fs if f.endswith('.java')]
    open(os.path.join(T, 'javac-files.txt'), 'w').write('\n'.join(srcs) + '\n')
    t0 = time.time()
    r = run(['javac', '-d', os.path.join(T, 'classes'), '-cp', ':'.join([os.path.join(T, 'classes')] + jars),
             '--release', '17', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
             '@' + os.path.join(T, 'javac-files.txt')])
    bad = set()
    for m in re.finditer(r'^(/\S+?\.java):\d+: error', r.stdout + r.stderr, re.M):
        f = to_repo(m.group(1))
        if f: bad.add(f)
        elif 'generated-sources' in m.group(1): print('[fixpoint] error in generated source', m.group(1))
    print(f'[fixpoint] it {it}: javac {time.time()-t0:.0f}s, {len(bad)} files with errors', flush=True)
    if r.returncode and not bad:
        print((r.stdout + r.stderr)[-6000:]); sys.exit(1)
    if bad:
        drop(bad, 'javac errors'); continue
    break
write_list(head, entries)
print(f'[fixpoint] done: {len(everything) - len(entries)} files in the build; {len(set(orig) - set(entries))} joined')
if dropped_base: print('[fixpoint] baseline files dropped:', *sorted(dropped_base), sep='\n  ')
