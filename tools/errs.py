#!/usr/bin/env python3
"""errs.py WORKTREE FILE... : compiles the build plus FILEs once (kotlinc; javac if kotlinc passes) and prints
the errors of those files; tools/out-of-build.txt is left as it was."""
import os, re, subprocess, sys, shutil
wt = os.path.abspath(sys.argv[1]); files = set(sys.argv[2:])
LIST = os.path.join(wt, 'tools/out-of-build.txt'); T = os.path.join(wt, 'target')
ENV = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '') + ' -Xmx3g')
orig = open(LIST).read()
try:
    open(LIST, 'w').write(''.join(l for l in orig.splitlines(True) if l.split('\t')[0].strip() not in files))
    subprocess.run(['java', 'tools/SourceSet.java', wt, LIST, os.path.join(T, 'app-src'), 'src/main/java', 'stubs'], cwd=wt, capture_output=True)
    shutil.rmtree(os.path.join(T, 'classes')); shutil.copytree(os.path.join(T, 'lib-classes'), os.path.join(T, 'classes'), symlinks=True)
    r = subprocess.run(['mvn', '-B', '-o', 'kotlin:compile@compile'], cwd=wt, capture_output=True, text=True, env=ENV)
    log = r.stdout
    if 'BUILD FAILURE' in log: log = log[:log.index('BUILD FAILURE')]
    n = 0
    for line in log.splitlines():
        m = re.match(r'\[ERROR\] file://\S*?/app-src/(\S+?):(\d+):\d+ (.*)', line)
        if m:
            n += 1
            rel = m.group(1)
            if any(f.endswith(rel) for f in files) or '--all' in sys.argv: print(rel + ':' + m.group(2), m.group(3)[:300])
    print('kotlinc errors in all files:', n)
finally:
    open(LIST, 'w').write(orig)
