#!/usr/bin/env python3
"""Rewrites the <excludes> list of the pom from a left-out list made by fixpoint.py."""
import os, sys, re
lst = [l.strip() for l in open(sys.argv[1]) if l.strip()]
lines = ''.join('                        <exclude>%s</exclude>\n' % l.replace('src/main/java/', '').replace('stubs/', '').replace('$$', '??') for l in lst)
pom = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'pom.xml')
p = open(pom).read()
p = re.sub(r'(<!-- first-commit sources that don\'t compile yet \(README\) -->\n)(.*?)(\s*</excludes>)',
           lambda m: m.group(1) + lines.rstrip('\n') + m.group(3), p, flags=re.S)
open(pom, 'w').write(p)
print(len(lst), 'excluded')
