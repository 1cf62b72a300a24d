#!/usr/bin/env python3
"""Replaces the lines between <!-- BEGIN closure --> and <!-- END closure --> in ../../pom.xml
with build/deps/closure.xml (its <dependencies> wrapper dropped). Helper only."""
import os, sys
here = os.path.dirname(os.path.abspath(__file__))
pom = os.path.join(here, "..", "..", "pom.xml")
src = sys.argv[1] if len(sys.argv) > 1 else pom
deps = open(os.path.join(here, "closure.xml")).read().splitlines()[1:-1]
deps = ["  " + l for l in deps]
out, skipping = [], False
for line in open(src).read().splitlines():
    if "@DEPS@" in line and not skipping:
        out.extend(deps)
        continue
    if "<!-- END closure -->" in line:
        skipping = False
    if not skipping:
        out.append(line)
    if "<!-- BEGIN closure -->" in line:
        skipping = True
        out.extend(deps)
open(pom, "w").write("\n".join(out) + "\n")
