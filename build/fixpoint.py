#!/usr/bin/env python3
"""Finds the first-commit files of src/main/java that compile now: compiles all, drops files
with errors, repeats. Writes the list of left-out files to --out (default: a temp file).
Usage: fixpoint.py [--out=FILE] [--show=PATH_PREFIX ...] (prints round-0 errors of files under the prefixes)  (after `mvn generate-sources` and `mvn dependency:build-classpath -Dmdep.outputFile=target/classpath.txt`)"""
import subprocess, sys, os, re, glob, tempfile
tmp = tempfile.mkdtemp()
os.chdir(os.environ.get('FP_ROOT', os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')))
cp = 'target/classes:' + open('target/classpath.txt').read().strip()
def files(root):
    return sorted(glob.glob(root + '/**/*.java', recursive=True))
main = files('src/main/java') + files('stubs/appintro')
extra = [f for f in files('stubs') if not f.startswith('stubs/appintro')] + files('target/generated-sources/r')
excluded = set()
outs = [a[6:] for a in sys.argv if a.startswith('--out=')]
out = outs[0] if outs else tmp + '/excluded.txt'
os.makedirs(tmp + '/out')
show = [a[7:] for a in sys.argv if a.startswith('--show=')]
for rnd in range(60):
    todo = [f for f in main if f not in excluded] + extra
    open(tmp + '/files.txt', 'w').write('\n'.join(todo))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                        '-Xmaxerrs', '100000', '-implicit:none', '-sourcepath', '', '-d', tmp + '/out', '-cp', cp,
                        '@' + tmp + '/files.txt'], capture_output=True, text=True)
    errs = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error', line)
        if m: errs.add(m.group(1))
    if show:
        blk = re.split(r'\n(?=\S+\.java:\d+: error)', r.stderr)
        print('\n'.join(b for b in blk if any(b.startswith(s) for s in show)))
    bad = [e for e in errs if not e.startswith('src/main/java') and not e.startswith('stubs/appintro')]
    if bad:
        print('errors outside src/main/java:', bad[:20]); print(r.stderr[:5000]); sys.exit(1)
    print('round', rnd, 'errors in', len(errs), 'files; excluded', len(excluded) + len(errs), flush=True)
    if not errs: break
    excluded |= errs
open(out, 'w').write('\n'.join(sorted(excluded)) + '\n')
print('left-out list in', out)
print('compiles:', len(main) - len(excluded), 'of', len(main))
