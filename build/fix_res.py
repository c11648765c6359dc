#!/usr/bin/env python3
"""Copies AAR res/ folders and rewrites the copies so that Debian's aapt (v1, API 29) accepts them.

Macros are inlined, <id>/percent <dimen> become <item>, android: attributes that the API 29 framework lacks are
removed (those inside a <declare-styleable> are returned, so that android_prep.py can put them back into R),
and resource folders for API levels above MAX_RES_API are dropped."""
import os, re, shutil, subprocess

MAX_API = int(os.environ.get("MAX_RES_API", "29"))


def framework_attrs(aapt, framework):
    out = subprocess.run([aapt, "dump", "resources", framework], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def api_of(dirname):
    m = re.search(r"-v(\d+)(?:-|$)", dirname)
    return int(m.group(1)) if m else 0


def fix(res_dirs, out_root, fw):
    """res_dirs: list of (name, path). Returns (fixed dirs, {styleable: [removed android attrs]})."""
    macros = {}
    for _, res in res_dirs:
        for d in os.listdir(res):
            if d.startswith("values"):
                for f in os.listdir(os.path.join(res, d)):
                    text = open(os.path.join(res, d, f), encoding="utf-8").read()
                    for name, value in re.findall(r'<macro name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
                        macros[name] = value.strip()

    def inline(text):
        for _ in range(5):
            if "@macro/" not in text:
                break
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        return text

    def unknown(name):
        return name not in fw

    removed = {}
    fixed = []
    shutil.rmtree(out_root, ignore_errors=True)
    for i, (name, res) in enumerate(res_dirs):
        out = os.path.join(out_root, "%03d-%s" % (i, name))
        for d in sorted(os.listdir(res)):
            if api_of(d) > MAX_API:
                continue
            os.makedirs(os.path.join(out, d), exist_ok=True)
            for f in os.listdir(os.path.join(res, d)):
                src, dst = os.path.join(res, d, f), os.path.join(out, d, f)
                if not f.endswith(".xml"):
                    shutil.copyfile(src, dst)
                    continue
                text = inline(open(src, encoding="utf-8").read())
                if d.startswith("values"):
                    text = re.sub(r'<macro name="[^"]+"\s*>.*?</macro>', "", text, flags=re.S)
                    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<dimen name="([^"]+)">([^<]*%p?)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
                    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)

                    def styleable(m):
                        body = m.group(2)
                        gone = [a for a in re.findall(r'<attr name="android:(\w+)"', body) if unknown(a)]
                        for a in gone:
                            body = re.sub(r'<attr name="android:%s"\s*(/>|>.*?</attr>)' % a, "", body, flags=re.S)
                        if gone:
                            removed.setdefault(m.group(1), []).extend(gone)
                        return m.group(0)[: m.start(2) - m.start(0)] + body + "</declare-styleable>"

                    text = re.sub(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', styleable, text, flags=re.S)
                    text = re.sub(r'<attr name="android:(\w+)"\s*(/>|>.*?</attr>)',
                                  lambda m: "" if unknown(m.group(1)) else m.group(0), text, flags=re.S)
                    text = re.sub(r'<item name="android:(\w+)"\s*>.*?</item>',
                                  lambda m: "" if unknown(m.group(1)) else m.group(0), text, flags=re.S)
                else:
                    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
                    if d.startswith("layout"):
                        text = text.replace('"@id/', '"@+id/')
                open(dst, "w", encoding="utf-8").write(text)
        fixed.append(out)
    return fixed, removed
