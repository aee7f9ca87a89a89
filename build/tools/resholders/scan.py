"""Scan src/main/java for the resource holders (res.R, res.StringRes, resources.R, yg.StringRes, ...)
and list, per holder, the resource ids its users name. Prints TSV: holder_pkg, holder_class, res_type, name."""
import os, re, sys, collections
ROOT = sys.argv[1] if len(sys.argv) > 1 else 'src/main/java'
PKGS = sys.argv[2].split(',') if len(sys.argv) > 2 else ['res', 'resources', 'resource', 'yg']
# XxxRes class name -> R type
KIND = {'StringRes': 'string', 'LayoutRes': 'layout', 'IdRes': 'id', 'DrawableRes': 'drawable', 'ColorRes': 'color',
        'StyleRes': 'style', 'ArrayRes': 'array', 'AnimRes': 'anim', 'MipmapRes': 'mipmap', 'DimenRes': 'dimen',
        'FontRes': 'font', 'RawRes': 'raw', 'XmlRes': 'xml', 'PluralsRes': 'plurals', 'BoolRes': 'bool', 'IntegerRes': 'integer',
        'StyleableRes': 'styleable', 'AttrRes': 'attr', 'MenuRes': 'menu', 'NavigationRes': 'navigation', 'AnimatorRes': 'animator'}
out = set()
for d, _, fs in os.walk(ROOT):
    for f in fs:
        if not (f.endswith('.kt') or f.endswith('.java')): continue
        src = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
        for pkg in PKGS:
            for m in re.finditer(r'^import\s+' + pkg + r'\.(R|[A-Z]\w*Res)\s*;?\s*$', src, re.M):
                cls = m.group(1)
                if cls == 'R':
                    for t, n in re.findall(r'(?<![\w.])R\s*\.\s*(\w+)\s*\.\s*(\w+)', src):
                        out.add((pkg, 'R', t, n))
                elif cls in KIND:
                    for n in re.findall(r'(?<![\w.])' + cls + r'\s*\.\s*(\w+)', src):
                        out.add((pkg, cls, KIND[cls], n))
for t in sorted(out): print('\t'.join(t))
