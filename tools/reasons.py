#!/usr/bin/env python3
"""reasons.py KOTLIN_LOG JAVAC_LOG LIST : puts into LIST, for each file left out, what keeps it out.
KOTLIN_LOG: Maven's output of `kotlin:compile@compile` with an empty list (every file in); JAVAC_LOG: javac's output
on every .java file with the built classes on the class path. A developer's tool, not part of the build."""
import re, sys, collections
klog, jlog, lst = sys.argv[1:4]
per = collections.defaultdict(list)
t = open(klog, errors='replace').read()
if 'BUILD FAILURE' in t: t = t[:t.index('BUILD FAILURE')]
for m in re.finditer(r'\[ERROR\] file://\S*?/app-src/(\S+?\.kt):\d+:\d+ (.*)', t):
    per['src/main/java/' + m.group(1)].append(m.group(2).strip())
j = open(jlog, errors='replace').read().splitlines()
for i, line in enumerate(j):
    m = re.match(r'^\S*?/app-src/(\S+?\.java):\d+: error: (.*)', line)
    if not m: continue
    msg = m.group(2).strip()
    for k in range(i + 1, min(i + 6, len(j))):
        s = re.match(r'\s+symbol:\s+(.*)', j[k])
        if s: msg += ' ' + s.group(1).strip(); break
    per['src/main/java/' + m.group(1)].append(msg)

def reason(msgs):
    if not msgs: return 'depends on files left out'
    names = collections.Counter()
    for x in msgs:
        m = re.match(r"Unresolved reference '([A-Z]\w*)'\.?$", x) or re.match(r'cannot find symbol class (\w+)', x) \
            or re.match(r'package (\S+) does not exist', x)
        if m: names[m.group(1)] += 1
    if names:
        top = [n for n, _ in names.most_common(4)]
        return 'missing ' + ', '.join(top)
    x = msgs[0]
    x = re.sub(r'\s+', ' ', x)
    return x[:140]

lines = open(lst).read().splitlines()
out = []
for l in lines:
    if not l.strip() or l.startswith('#'): out.append(l); continue
    p = l.split('\t')[0]
    out.append(p + '\t' + reason(per.get(p, [])))
open(lst, 'w').write('\n'.join(out) + '\n')
print(sum(1 for l in out if '\t' in l), 'entries;', sum(1 for l in out if l.endswith('depends on files left out')), 'without own errors')
